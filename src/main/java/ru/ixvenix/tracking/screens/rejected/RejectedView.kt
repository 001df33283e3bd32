/*
 * View contract for the rejected screen; it adds nothing to IView.
 */
package ru.ixvenix.tracking.screens.rejected

import ru.ixvenix.tracking.ui.base.views.IView

interface RejectedView : IView {
}
