/*
 * Presenter for the rejected screen; it adds nothing to BPresenter.
 */
package ru.ixvenix.tracking.screens.rejected

import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class RejectedPresenter : BPresenter<RejectedView>() {

}
