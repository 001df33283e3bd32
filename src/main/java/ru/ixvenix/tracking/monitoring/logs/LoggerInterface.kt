/*
 * Declares one logging call for each service, order, permission, battery and error occurrence, so
 * callers report through this contract without depending on how entries are written.
 * Implementations decide format and destination; the interface holds no state and requires no call
 * order.
 */
package ru.ixvenix.tracking.monitoring.logs

import ru.ixvenix.tracking.database.model.BatteryInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry

interface LoggerInterface {

    fun logServiceStarted()

    fun logServiceDestroyed()

    fun logLocationChanged()

    fun logLocationStored()

    fun logOrderTaken(orderNumber: String, batteryInfo: BatteryInfo)

    fun logSendingCoordinates(orderNumber: String)

    fun logNoDataToSend()

    fun logOrderCompleted(orderUuid: String, type: String)

    /**
     * Both arguments are nullable, so this can be logged before an order or status is known.
     */
    fun logGeolocationIsOff(orderUuid: String?, status: String?)

    fun logAwakeServiceWork()

    fun logOrderSearch(order: String)

    fun logOrderSearchResult(orderNumber: String, status: String)

    /**
     * Takes the thrown exception alongside a message so implementations can record its details.
     */
    fun logOrderSearchError(logMessage: String,
                            exception: Throwable)

    fun logOrderUpdatedInBg(orderEntity: OrderEntity)

    fun logBootCompleted()

    fun logError(message: String,
                 exception: Throwable)

    fun logBatteryInfo(batteryInfo: BatteryInfo)

    fun logOnCompleteOrder(orderEntity: OrderEntity)

    fun logOnOrderExpired(orderEntity: OrderEntity)

    fun logPermissionGranted(screen: ScreenTypes)

    fun logPermissionDenied(screen: ScreenTypes)

    fun logPermissionDeniedOrRevoked(screen: ScreenTypes)

    fun logArriveTimerWorker(orderEntity: OrderEntity, routePointEntry: RoutePointEntry)

    /**
     * Each constant carries a fixed human-readable label in localisedName, passed through the
     * permission logging calls.
     */
    enum class ScreenTypes(val localisedName: String){
        SPLASH("Экран загрузки"),
        ORDER_SEARCH("Поиск заказа"),
        TAKE_ORDER("Экран принятия заказа"),
        ORDER("Экран выполнения заказа"),
        SERVICE("Сервис геолокации")
    }

    fun logPermissionRequest(screen: ScreenTypes)

}
