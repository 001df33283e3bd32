package ru.ixvenix.tracking.ui.base.presenter

import androidx.lifecycle.Lifecycle
import ru.ixvenix.tracking.ui.base.views.IView

interface InterfacePresenter<V : IView>{
    /**
     * Attach and detach are tied to the view's lifecycle, while onPresenterDestroyAction ends the
     * presenter entirely.
     */
    fun attachLC(lifecycle: Lifecycle)//с жизненым циклом View
    fun detachLC(lifecycle: Lifecycle)//с жизненым циклом View
    fun bindViewElement(view: V)
    fun unBindViewElement()
    fun onPresenterDestroyAction()
}
