/*
 * View contract for the help screen, adding nothing to IView.
 */
package ru.ixvenix.tracking.screens.help

import ru.ixvenix.tracking.ui.base.views.IView

interface HelpView : IView
