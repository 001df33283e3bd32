/*
 * Callbacks that the map presenter uses to push location, order state, the arrival button, the
 * countdown timer and completion changes to the screen.
 */
package ru.ixvenix.tracking.screens.map

import android.location.Location

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.ui.base.views.IView

interface MapView: IView {
	fun onLocationChanged(location: Location?)
	fun onOrderUpdated(orderEntity: OrderEntity?)
	fun hideArriveButton()
	fun updateTimer(current: Long, max: Int)
	fun disableTimer()
	fun enableTimer()
	fun onEnteredPoint()
	fun onOrderCompleted()
	fun onNoOrderWhenSettingManualLocation()
}
