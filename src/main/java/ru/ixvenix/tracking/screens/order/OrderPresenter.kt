/*
 * Drives the order screen. startWorkflow stores the order and pushes it to the view, and onResumed
 * then either finishes a DONE order or subscribes to the monitoring-service channel. Events on
 * that channel are sent on to view callbacks, and the ones that end the order also cancel all
 * WorkManager work tagged AWAKE_SERVICE_WORK. The subscribed flag keeps repeated resumes from
 * stacking subscriptions. startWorkflow must run first, because the methods that read the lateinit
 * orderEntity throw until it is set.
 */
package ru.ixvenix.tracking.screens.order

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.work.WorkManager

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.events.ArrivedEvent
import ru.ixvenix.tracking.monitoring.events.EnteredPointEvent
import ru.ixvenix.tracking.monitoring.events.ExecutorChangedEvent
import ru.ixvenix.tracking.monitoring.events.LocationChangedEvent
import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent
import ru.ixvenix.tracking.monitoring.events.OrderCompletedEvent
import ru.ixvenix.tracking.monitoring.events.OrderDisappearedEvent
import ru.ixvenix.tracking.monitoring.events.OrderErrorEvent
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class OrderPresenter : BPresenter<OrderView>() {

    @Inject
    lateinit var channels: Channels

    @Inject
    lateinit var ordersHandler: IOrdersHandler

    lateinit var orderEntity: OrderEntity
    /**
     * True from the moment the channel subscription starts until detachLC clears it; while it is
     * true, subscribeToEvents returns early.
     */
    var subscribed = false

    /**
     * Only stores the order and refreshes the view; subscribing to events waits for onResumed.
     */
    fun startWorkflow(orderEntity: OrderEntity) {
        this.orderEntity = orderEntity
        updateUI()
    }

    // проверить статус заказа. Если DONE то завершить, иначе подписаться на события
    private fun checkOrderStatus() {
        Log.d("WORKFLOW", "checkOrderStatus ${orderEntity.status}")
        // The status is held as a string, so it is compared with the enum's name; a DONE order is
        // shown as completed and never subscribes to events.
        if (orderEntity.status == OrderStatusEntity.DONE.name) {
            getThisView()?.onOrderCompleted(orderEntity)
            WorkManager.getInstance(Application.app).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
            return
        }
        subscribeToEvents()
    }

    private fun updateUI() {
        getThisView()?.updateOrder(orderEntity)
    }

    private fun subscribeToEvents() {
        if (subscribed) return
        // The flag is set in doOnSubscribe, so it turns true only once the subscription has
        // actually started.
        val subscription = scheduling(channels.monitoringServiceChannel)
            .doOnSubscribe { subscribed = true }
            .subscribe {
                onEventReceived(it)
            }
        addDisposableElement(subscription)
    }

    override fun detachLC(lifecycle: Lifecycle) {
        // Clearing the flag lets the next onResumed subscribe again after a detach.
        subscribed = false
        super.detachLC(lifecycle)
    }

    // обрабатываем события, посланные из сервиса
    private fun onEventReceived(event: MonitoringServiceEvent) {
        Log.d("WORKFLOW", "event received: ${event.javaClass.simpleName}")
        // Events with no branch here, such as LocationChangedEvent, are only logged. Only the four
        // branches that end the order cancel the AWAKE_SERVICE_WORK work; updates, point entry and
        // arrival leave it running.
        when (event) {
            // заказ обновлен
            is OrderUpdatedEvent -> {
                // Replaces the stored order, so later status checks and onArrived use the newer
                // state.
                updateOrder(event.orderEntity)
            }
            // вошли в зону точки
            is EnteredPointEvent -> {
                getThisView()?.onEnteredPoint()
            }
            // отметка "я на месте"
            is ArrivedEvent -> {
                getThisView()?.hideArriveButton()
            }
            // заказ завершен
            is OrderCompletedEvent -> {
                getThisView()?.onOrderCompleted(event.orderEntity)
                WorkManager.getInstance(Application.app).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
            }
            // произошла смена исполнителя, заказ завершен
            is ExecutorChangedEvent -> {
                getThisView()?.onOrderCompleted(event.orderEntity)
                WorkManager.getInstance(Application.app).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
            }
            // заказ исчез
            is OrderDisappearedEvent -> {
                getThisView()?.onNoMoreOrder(event.orderEntity)
                WorkManager.getInstance(Application.app).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
            }
            // ошибка сервиса
            is OrderErrorEvent -> {
                Log.e("OrderPresenter", "onEventReceived: ", event.error)
                getThisView()?.onOrderErrorEvent(event.error)
                WorkManager.getInstance(Application.app).cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
            }
        }
    }

    private fun updateOrder(orderEntity: OrderEntity) {
        this.orderEntity = orderEntity
        updateUI()
    }

    // имитируем работу сервиса - посылаем события
    fun mockWorkFlow() {
        // Nothing is sent when the order has no active point; otherwise the event carries that
        // point's own location.
        orderEntity.activePointEntry?.let {
            channels.monitoringServiceChannel.onNext(LocationChangedEvent(orderEntity, it.location))
        }
    }

    // Я на месте
    fun onArrived() {
        // The !! throws when the order has no active point. While subscribed, this event also
        // comes back through onEventReceived, so hideArriveButton runs twice.
        channels.monitoringServiceChannel.onNext(ArrivedEvent(orderEntity.activePointEntry!!))
        getThisView()?.hideArriveButton()
    }

    // закрываем заказ
    fun closeOrder(orderEntity: OrderEntity) {
        // Works on the order passed in, not the stored one; success does nothing and failure is
        // only logged.
        ordersHandler.closeDownOrder(orderEntity).subscribeOn(Schedulers.io())
            .subscribe(
                { },
                { error ->
                    // TODO обработать ошибку
                    Log.e("OrderPresenter", "closeOrder: ", error)
                }
            )
    }

    // очищаем заказ
    fun clearOrderData() {
        // On success the view is told there is no more order, using the stored order.
        ordersHandler.clearAllOrderData().subscribeOn(Schedulers.io())
            .subscribe(
                {
                    getThisView()?.onNoMoreOrder(orderEntity)
                },
                { error ->
                    // TODO обработать ошибку
                    Log.e("OrderPresenter", "closeOrder: ", error)
                }
            )
    }

    fun onResumed() {
        checkOrderStatus()
    }
}
