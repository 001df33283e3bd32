package ru.ixvenix.tracking.ui.base.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import ru.ixvenix.tracking.ui.base.model.BViewModel
import ru.ixvenix.tracking.ui.base.presenter.InterfacePresenter
import ru.ixvenix.tracking.ui.base.views.IView

/**
 * Extends [BActivity] with [IView] and [InterfacePresenter]
 */
abstract class BMvpActivity<V : IView, P : InterfacePresenter<V>> : BActivity(), IView {

    /**
     * @see InterfacePresenter
     */
    lateinit var presenter: P

    /**
     * @see BViewModel holds the presenter of this [BMvpActivity]
     *      across configuration changes
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model survives configuration changes, so a presenter is created only on first
        // start and reused after rotation.
        // Unchecked cast: initPresenter must return the P this subclass declares.
        val model = ViewModelProviders.of(this).get(BViewModel::class.java) as BViewModel<V, P>
        if (model.presenter == null) model.initPresenter(initPresenter())
        presenter = model.presenter!!
        presenter.attachLC(lifecycle)
        presenter.bindViewElement(this as V)
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    protected abstract fun initPresenter(): P

    /**
     * Detaching here undoes the attach in onCreate, so a presenter kept in the view model holds no
     * stale activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachLC(lifecycle)
        presenter.unBindViewElement()
    }
}
