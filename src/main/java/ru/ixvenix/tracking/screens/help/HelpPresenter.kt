/*
 * Presenter for the help screen, with nothing added to BPresenter.
 */
package ru.ixvenix.tracking.screens.help

import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class HelpPresenter : BPresenter<HelpView>()
