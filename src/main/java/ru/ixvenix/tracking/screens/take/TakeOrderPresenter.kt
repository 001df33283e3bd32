/*
 * Drives the take-order screen by accepting an order through the orders handler, reporting the
 * outcome to the view and then moving on to the order detail after a short delay. On success, the
 * entity returned by the handler is sent to the monitoring channel, its agreement is stored by id,
 * and the take is logged with battery data. orderEntity must be assigned before any action method
 * runs. The timer field is shared between startDialogTimer and continueToDetail, so a manual
 * continue cancels the pending delayed one.
 */
package ru.ixvenix.tracking.screens.take

import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Build

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.prefs.Preferences
import ru.ixvenix.tracking.database.model.BatteryInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.monitoring.logs.YMLogger
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class TakeOrderPresenter : BPresenter<TakeOrderView>() {

    @Inject
    lateinit var ordersHandler: IOrdersHandler

    @Inject
    lateinit var userCache: UserCacheInterface

    @Inject
    lateinit var logger: LoggerInterface

    @Inject
    lateinit var channels: Channels

    @Inject
    lateinit var prefs: Preferences

    var eulaAccepted: Boolean = true

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var orderEntity: OrderEntity

    /**
     * Holds the pending auto-advance subscription, or null before the first start.
     */
    var timer: Disposable? = null
    private val batteryManager = Application.app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    companion object {
        /**
         * Seconds between a successful take and the automatic move to the detail screen.
         */
        const val DELAY_SECONDS = 3L
    }

    fun acceptOrder() {
        // Progress is shown when the request is subscribed, and the disposable is registered via
        // addDisposableElement.
        val d = scheduling(ordersHandler.acceptOrder(orderEntity))
                .doOnSubscribe { getThisView()?.showProgress() }
                .subscribe(this::onOrderTakenSuccess, this::onOrderTakeFailed)
        addDisposableElement(d)
    }

    private fun onOrderTakeFailed(error: Throwable) {
        getThisView()?.onOrderTakeFailed(error)
    }

    /**
     * Uses the entity emitted by the handler, not the orderEntity field.
     */
    private fun onOrderTakenSuccess(orderEntity: OrderEntity) {
        channels.monitoringServiceChannel.onNext(OrderUpdatedEvent(orderEntity))
        userCache.saveAgreementForOrder(orderEntity.id)
        logger.logOrderTaken(orderEntity.id, batteryInfo)
        getThisView()?.onOrderTakeSuccess(orderEntity)
        startDialogTimer()
    }

    fun onRejectPressed() {
        // Runs on the io scheduler; both the result and any error are ignored by the empty
        // callback.
        ordersHandler.refuseOrder(orderEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, _ -> }
    }

    fun startDialogTimer() {
        // Disposing first means a repeated call restarts the countdown instead of queuing a second
        // navigation.
        timer?.dispose()
        // Emits once, for example 3 seconds after a success, on the main thread, then closes the
        // dialog and navigates.
        timer = Observable.just(true)
                .delay(DELAY_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    getThisView()?.hideAcceptDialog()
                    continueToDetail()
                }
    }

    fun continueToDetail() {
        // Cancels the delayed callback so it cannot navigate a second time.
        timer?.dispose()
        getThisView()?.continueToDetail(orderEntity)
    }

    fun onPermissionResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Any other request code falls through the when and is ignored.
            RouterUtils.PERMISSIONS_REQUEST_CODE -> {
                // An interrupted request delivers an empty array, which counts as not granted.
                val isGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (isGranted) {
                    logger.logPermissionGranted(LoggerInterface.ScreenTypes.TAKE_ORDER)
                    // Navigates directly, without cancelling a running timer.
                    getThisView()?.continueToDetail(orderEntity)
                } else {
                    logger.logPermissionDenied(LoggerInterface.ScreenTypes.TAKE_ORDER)
                    getThisView()?.showPermissionRejectedError()
                }
            }
        }
    }

    val batteryInfo: BatteryInfo
        get() {
            // From API 23 the capacity is the charge percentage, below that it is -1; the status
            // is always the unknown label.
            return BatteryInfo(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) else -1,
                    YMLogger.Events.BATTERY_STATUS_UNKNOWN.localisedName)
        }
}
