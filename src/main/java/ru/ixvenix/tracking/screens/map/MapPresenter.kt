/*
 * Drives the map screen: once the map is ready, it loads the active order and subscribes to the
 * monitoring, location and timer channels, passing results to the attached MapView. The order
 * lives in orderEntity, and the position lives in two fields, where a manually chosen location
 * overrides the service one. User actions such as a manual location are published into the
 * monitoring channel rather than applied directly.
 */
package ru.ixvenix.tracking.screens.map

import android.location.Location
import android.util.Log

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.events.ArrivedEvent
import ru.ixvenix.tracking.monitoring.events.EnteredPointEvent
import ru.ixvenix.tracking.monitoring.events.LocationChangedEvent
import ru.ixvenix.tracking.monitoring.events.MonitoringServiceEvent
import ru.ixvenix.tracking.monitoring.events.OrderCompletedEvent
import ru.ixvenix.tracking.monitoring.events.OrderDisappearedEvent
import ru.ixvenix.tracking.monitoring.events.OrderErrorEvent
import ru.ixvenix.tracking.monitoring.events.OrderUpdatedEvent
import ru.ixvenix.tracking.monitoring.workers.ArriveTimerWorker
import ru.ixvenix.tracking.ui.base.presenter.BPresenter

class MapPresenter : BPresenter<MapView>() {

	@Inject
	lateinit var ordersHandler: IOrdersHandler
	@Inject
	lateinit var channels: Channels

	/**
	 * Локация, заданная вручную; имеет приоритет над [realLocation].
	 */
	var substituteLocation: Location? = null
	/**
	 * Последняя локация продоставленная сервисом.
	 */
	var realLocation: Location? = null

	fun getLocation(): Location? {
		// The manual location wins whenever it is set; resetLocation clears it so the service
		// location shows again.
		return substituteLocation ?: realLocation
	}

	/**
	 * User marked location manually.
	 */
	fun onManualLocationPicked(latLng: LatLng?) {
		if(orderEntity!=null) {
			val location = Location("manual")
			// A null point falls back to latitude and longitude 0.0, and the fixed accuracy of 5
			// metres marks the point as precise.
			location.latitude = latLng?.latitude ?: 0.0
			location.longitude = latLng?.longitude ?: 0.0
			location.accuracy = 5f
			// The location is not stored here; it comes back through the monitoring channel
			// subscription in startWorkflow, where onAnyLocationChanged stores it as
			// substituteLocation.
			channels.monitoringServiceChannel.onNext(LocationChangedEvent(orderEntity!!, location))
		} else {
			thisView?.onNoOrderWhenSettingManualLocation()
		}
	}


	companion object {
		const val TAG = "MapPresenter"
	}

	fun onMapReady() {
		Log.d("MAP","On map ready")
		subscribeToChannels()
		startWorkflow()
	}

	/**
	 * Permanent threads's flow.
	 */
	private fun startWorkflow() {
		//получить активный заказ
		addDisposableElement(scheduling(ordersHandler.getActiveOrder())
						.subscribe( { active -> onOrderFetched(active) })
						{err ->
							onOrderFetched(null)
						})



		addDisposableElement(scheduling(channels.monitoringServiceChannel)
						.subscribe(this::onEventReceived)
						{
							Log.w(TAG, it.message, it)
						})

		addDisposableElement(scheduling(channels.locationChannel)
						.subscribe({
												 realLocation = it
												 thisView?.onLocationChanged(getLocation())
											 })
						{
							Log.w(TAG, it.message, it)
						})

		addDisposableElement(scheduling(channels.timerChannel)
				.subscribe(this::onTimerEvent){
					Log.w(TAG, it.message, it)
				})
	}

	var timer: Disposable?=null

	private fun onTimerEvent(timerData:ArriveTimerWorker.ArriveTimerData) {
		// Without a fire-up time there is nothing to count down, so only the running countdown is
		// stopped, and its doOnDispose hides the view timer.
		if(timerData.fireupTime==null) {
			timer?.dispose()
		} else {
			// A countdown still running is replaced, so it can neither update the view nor, when it
			// runs out, dispose the new one.
			timer?.dispose()
			timer = scheduling(Observable.interval(0, 1, TimeUnit.SECONDS))
					.doOnDispose {
						thisView?.disableTimer()
					}
					.doOnTerminate {
						thisView?.disableTimer()
					}
					.subscribe({
										 // Remaining time is recomputed from the clock on each
										 // tick: a fire-up time 90 500 ms ahead gives 90 s, and
										 // integer division makes -500 ms show 0, a tick that also
										 // stops the countdown.
										 val millis = timerData.fireupTime!!.timeInMillis - Calendar.getInstance().timeInMillis
										 val secondsFromCountdown = (millis/1000)

										 thisView?.updateTimer (secondsFromCountdown, timerData.remainingSeconds.toInt())
										 if(millis<0) {
											 timer?.dispose()
										 }
									 })
							{
								Log.w(TAG, it.message, it)
							}
			// Registered with the presenter's disposables so it is torn down with the other
			// subscriptions.
			addDisposableElement(timer!!)
			thisView?.enableTimer()
		}
	}

	/**
	 * Event from channel received.
	 */
	private fun onEventReceived(event: MonitoringServiceEvent) {
		when (event){
			is OrderUpdatedEvent -> onOrderFetched(event.orderEntity)
			is EnteredPointEvent -> {
				thisView?.onEnteredPoint()
			}
			is ArrivedEvent -> {
				thisView?.hideArriveButton()
			}
			is OrderCompletedEvent -> {
				thisView?.onOrderCompleted()
			}
			is OrderDisappearedEvent, is OrderErrorEvent -> {
				// A lost order or an order error leaves the screen with no order, as if none were
				// active.
				orderEntity = null
				onOrderFetched(null)
			}
			is LocationChangedEvent -> onAnyLocationChanged(event.location)
		}
	}

	private fun onAnyLocationChanged(location: Location?) {
		// Any LocationChangedEvent, including one with a null location, replaces the manual
		// override; null makes realLocation visible again.
		substituteLocation = location
		thisView?.onLocationChanged(getLocation())
	}

	var orderEntity: OrderEntity? = null
	/**
	 * Handle order arrival.
	 */
	private fun onOrderFetched(active: OrderEntity?) {
		orderEntity = active
		thisView?.onOrderUpdated(active)

		// A finished order also reports completion, so resumed() on a finished order shows the
		// completed state again.
		if(active?.isFinished==true) {
			thisView?.onOrderCompleted()
		}

	}

	private fun subscribeToChannels() {
		// This also listens to locationChannel and feeds realLocation, as the subscription in
		// startWorkflow does.
		addDisposableElement(scheduling(channels.locationChannel)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onRealLocationChanged)
						{
							Log.w(TAG, it.message, it)
						})

	}

	private fun onRealLocationChanged(location: Location?) {
		realLocation = location
		thisView?.onLocationChanged(getLocation())
	}

	fun resetLocation() {
		substituteLocation = null
		thisView?.onLocationChanged(getLocation())
	}

	fun onArrived() {
		if(orderEntity!=null) {
			// The event is sent for the order's active point, and the button is hidden without
			// waiting for an ArrivedEvent to come back through the channel.
			channels.monitoringServiceChannel.onNext(ArrivedEvent(orderEntity!!.activePointEntry!!))
			thisView?.hideArriveButton()
		}
	}

	fun resumed() {
		// Replays the cached order to the view, including the completion check, when the screen
		// comes back.
		onOrderFetched(orderEntity)
	}

}
