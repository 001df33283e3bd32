/*
 * Base presenter that holds a nullable view, tracks Rx subscriptions and runs work on the io
 * scheduler with results on the Android main thread. bindViewElement and unBindViewElement set and
 * clear the view. attachLC registers the presenter as a lifecycle observer; detachLC removes it
 * and cancels every tracked subscription, but leaves the presenter reusable.
 * onPresenterDestroyAction disposes the untagged container for good, so it belongs to final
 * teardown.
 */
package ru.ixvenix.tracking.ui.base.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.ixvenix.tracking.data.network.ErrorHandler
import ru.ixvenix.tracking.ui.base.views.IView

abstract class BPresenter<V : IView> : LifecycleObserver, InterfacePresenter<V> {

    @Inject
    lateinit var eHandler: ErrorHandler
    @JvmField
    protected var thisView: V? = null

    protected fun getThisView(): V? = thisView
    private val cDisposable = CompositeDisposable()
    private val disposableMap = HashMap<String, Disposable>()

    protected fun addDisposableElement(disposable: Disposable) {
        cDisposable.add(disposable)
    }

    /**
     * A tag holds one subscription at a time: adding another under the same tag disposes the
     * previous one, so repeated requests under one tag leave only the latest running.
     */
    protected fun addDisposableElement(disposable: Disposable, tag: String) {
        if (disposableMap.containsKey(tag)) {
            disposableMap[tag]?.dispose()
        }
        disposableMap[tag] = disposable
    }

    override fun attachLC(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun detachLC(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
        // clear disposes the tracked subscriptions but keeps the container usable for the next
        // attach. After dispose in onPresenterDestroyAction, later additions are disposed at once.
        cDisposable.clear()
        disposableMap.values.forEach { it.dispose() }
        disposableMap.clear()
    }

    override fun bindViewElement(view: V) {
        thisView = view
    }

    override fun unBindViewElement() {
        thisView = null
    }

    override fun onPresenterDestroyAction() {
        cDisposable.dispose()
    }

    protected fun <T> scheduling(single: Single<T>): Single<T> {
        return single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The progress indicator is shown on subscribe and hidden only on success or error, always on
     * the main thread because it follows scheduling.
     */
    protected fun <T> schedulingWithProgress(single: Single<T>): Single<T> {
        return scheduling(single)
            .doOnSubscribe { progressOn() }
            .doAfterSuccess { progressOff() }
            .doOnError { progressOff() }
    }

    protected fun <T> scheduling(observable: Observable<T>): Observable<T> {
        return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    protected fun <T> scheduling(flowable: Flowable<T>): Flowable<T> {
        return flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun progressOn() {
        showProgress()
    }

    private fun progressOff() {
        hideProgress()
    }

    protected open fun showError(throwable: Throwable) {
        // runCatching swallows any exception from the handler or the view. Nothing happens while
        // no view is bound.
        runCatching {
            thisView?.let { view ->
                handleError(throwable)
                val message = eHandler.handleException(throwable)
                // Only a non-empty message from ErrorHandler is shown as a toast.
                if (message != null && message.isNotEmpty()) {
                    thisView?.showToast(message)
                }
            }
        }
    }

    /**
     * Empty hook for subclasses, called before the message lookup and only while a view is bound.
     */
    protected open fun handleError(throwable: Throwable) {
    }

    protected fun hideProgress() {
        thisView?.hideProgress()
    }

    protected fun showProgress() {
        thisView?.showProgress()
    }
}
