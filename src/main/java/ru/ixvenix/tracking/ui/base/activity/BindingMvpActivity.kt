/*
 * Adds data binding on top of the presenter setup. After the parent onCreate binds the presenter,
 * the layout from getLayoutId becomes the content view and prepareUI runs, so binding is ready by
 * then.
 */
package ru.ixvenix.tracking.ui.base.activity

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import ru.ixvenix.tracking.ui.base.presenter.InterfacePresenter
import ru.ixvenix.tracking.ui.base.views.IView

/**
 * Implement Data Binding Library
 */
abstract class BindingMvpActivity<B : ViewDataBinding, V : IView, P : InterfacePresenter<V>> :
    BMvpActivity<V, P>() {
    /**
     * @return view component binding
     */
    lateinit var binding: B
        private set

    abstract fun getLayoutId(): Int
    abstract fun prepareUI()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        prepareUI()
    }
}
