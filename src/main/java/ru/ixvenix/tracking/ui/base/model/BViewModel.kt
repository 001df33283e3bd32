/*
 * ViewModel that keeps one presenter across configuration changes: initPresenter stores only the
 * first presenter given, and onCleared runs its destroy action, then drops it.
 */
package ru.ixvenix.tracking.ui.base.model

import androidx.lifecycle.ViewModel
import ru.ixvenix.tracking.ui.base.presenter.InterfacePresenter
import ru.ixvenix.tracking.ui.base.views.IView

class BViewModel<V : IView, P : InterfacePresenter<V>> : ViewModel() {

    var presenter: P? = null

    fun initPresenter(presenter: P) {
        if (this.presenter == null) {
            this.presenter = presenter
        }
    }

    override fun onCleared() {
        super.onCleared()
        presenter?.onPresenterDestroyAction()
        presenter = null
    }

}
