package ru.ixvenix.tracking.monitoring.logs

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import ru.ixvenix.tracking.database.model.BatteryInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry

class YMLogger : LoggerInterface {
    companion object {
        /**
         * This must run before any logging method, because all reporting goes through the
         * activated YandexMetrica.
         */
        fun initYandexMetrica(context: Context, apiKey: String) {
            val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
            YandexMetrica.activate(context, config)
            // The application context is cast to Application because auto tracking needs it. This
            // step runs only after activate, so the reporter already has the config.
            YandexMetrica.enableActivityAutoTracking(context.applicationContext as Application)
        }
    }

    /**
     * Sets the profile ID on the global YandexMetrica reporter. It does not belong to this
     * instance.
     */
    fun setUserProfileID(userId: String) = YandexMetrica.setUserProfileID(userId)

    /**
     * Вспомогательный метод для передачи данных в сервис яндекс. метрики.
     * @param eventName название события
     * @param jsonValue параметры события
     */
    fun logEvent(
        eventName: String,
        jsonValue: String,
    ) {
        // This writes to the debug log before sending. The JSON string is passed unchanged to the
        // service.
        Log.d("LOG_YM", "reportEvent $eventName value -> $jsonValue")
        YandexMetrica.reportEvent(eventName, jsonValue)
    }

    /**
     * Вспомогательный метод для передачи данных в сервис яндекс. метрики.
     * @param event - событие
     * @param params словарь параметров события
     */
    fun logEvent(
        event: Events,
        params: Map<String, Any?>,
    ) {
        Log.d("LOG_YM", "reportEvent ${event.localisedName} value -> ${Gson().toJson(params)}")
        // The map goes to the service as it is. The Gson output above is built only for the debug
        // log, so a second serialization happens on every call.
        YandexMetrica.reportEvent(event.localisedName, params)
    }

    /**
     * Вспомогательный метод для передачи данных в сервис яндекс. метрики.
     * Передаем описание события и ошибку, из которой можно вытащить metadata.
     * @param message сообщение об ошибке
     * @param error ошибка
     */
    fun reportError(
        message: String?,
        error: Throwable?,
    ) {
        Log.d("LOG_YM", "reportError $message value ->  ${error?.javaClass?.simpleName} ${error?.message}")
        // When the message is null, "Some error" is sent in its place. The error itself may stay
        // null and is passed on as is.
        YandexMetrica.reportError(message ?: "Some error", error)
    }

    /**
     * Метод вызывается при поиске заказа, первый шаг, отправляем идентификатор заказа.
     * @param order номер заказа
     */
    override fun logOrderSearch(order: String) {
        // This is the first step of a search, and only the entered order number is sent.
        logEvent(
            Events.SEARCH_ACTION,
            mapOf(
                EventParams.ORDER.localisedName to order,
            ),
        )
    }

    /**
     * Метод вызывается при поиске заказа, второй шаг, отправляем идентификатор заказа и статус, который пришел с сервера.
     * @param order номер заказа
     * @param status статус заказа
     */
    override fun logOrderSearchResult(
        order: String,
        status: String,
    ) {
        // This is the second step, sent with the status string exactly as the server returned it.
        logEvent(
            Events.SEARCH_RESULT,
            mapOf(
                EventParams.ORDER.localisedName to order,
                EventParams.ORDER_STATUS.localisedName to status,
            ),
        )
    }

    /**
     * Метод вызывается при ошибке поиска заказа, отправляем описание ошибки и ошибку
     * @param message описание ошибки
     * @param throwable ошибка
     */
    override fun logOrderSearchError(
        message: String,
        throwable: Throwable,
    ) {
        // The event name and message are joined with no separator. For example, "Ошибка поиска" +
        // "timeout" gives "Ошибка поискаtimeout".
        reportError(Events.ORDER_SEARCH_FAILED.localisedName + message, throwable)
    }

    /**
     * Метод вызывается при запросе разрешения на доступ к геолокации и отправляет событие с типом экрана разрешений.
     */
    override fun logPermissionRequest(screen: LoggerInterface.ScreenTypes) {
        // The screen type is sent by its localisedName, not by the enum constant name.
        logEvent(
            Events.PERMISSIONS_REQUEST,
            mapOf(
                EventParams.SCREEN_TYPE.localisedName to screen.localisedName,
            ),
        )
    }

    /**
     * Метод вызывается когда пришло разрешение на доступ к геолокации и отправляет событие с типом экрана разрешений.
     */
    override fun logPermissionGranted(screen: LoggerInterface.ScreenTypes) {
        logEvent(
            Events.PERMISSIONS_GRANTED,
            mapOf(
                EventParams.SCREEN_TYPE.localisedName to screen.localisedName,
            ),
        )
    }

    /**
     * Метод для логирования события, когда в разрешении отказано и отправляет событие с типом экрана разрешений.
     */
    override fun logPermissionDenied(screen: LoggerInterface.ScreenTypes) {
        logEvent(
            Events.PERMISSIONS_DENIED,
            mapOf(
                EventParams.SCREEN_TYPE.localisedName to screen.localisedName,
            ),
        )
    }

    /**
     * Метод вызывается в местах, где произошел отказ или возникла ситуация, что разрешение было отозвано и отправляет
     * событие с типом экрана разрешений.
     */
    override fun logPermissionDeniedOrRevoked(screen: LoggerInterface.ScreenTypes) {
        logEvent(
            Events.PERMISSIONS_DENIED_OR_REVOKED,
            mapOf(
                EventParams.SCREEN_TYPE.localisedName to screen.localisedName,
            ),
        )
    }

    /**
     * Метод вызывается когда сервис геолокации запущен.
     */
    override fun logServiceStarted() {
        // The service start event carries no parameters, so only the event name is reported.
        logEvent(
            Events.SERVICE_STARTED,
            emptyMap(),
        )
    }

    /**
     * Метод вызывается когда сервис геолокации остановлен.
     */
    override fun logServiceDestroyed() {
        // The service stop event also carries no parameters.
        logEvent(
            Events.SERVICE_STOPPED,
            emptyMap(),
        )
    }

    /**
     * Метод вызывается перед тем как сделаем запрос на отправку коордиант.
     * Отправляется идентификатор заказа.
     * @param orderId номер заказа
     */
    override fun logSendingCoordinates(orderId: String) {
        logEvent(
            Events.SENDING_GEO,
            mapOf(
                EventParams.ORDER.localisedName to orderId,
            ),
        )
    }

    /**
     * Метод вызывается когда нет данных для отправки геолокации.
     */
    override fun logNoDataToSend() {
        // This event carries no parameters.
        logEvent(Events.NO_GEO_DATA, emptyMap())
    }

    /**
     * Метод вызывается когда заказ взят в работу.
     * Отправляем идентификатор заказа и информацию о батарее телефона.
     * @param orderId номер заказа
     * @param batteryInfo информация о батарее
     */
    override fun logOrderTaken(
        orderId: String,
        batteryInfo: BatteryInfo,
    ) {
        logEvent(
            Events.ORDER_TAKEN,
            mapOf(
                EventParams.ORDER.localisedName to orderId,
                EventParams.BATTERY_PERCENT.localisedName to batteryInfo.percents,
                EventParams.BATTERY_STATUS.localisedName to batteryInfo.batteryStatus,
            ),
        )
    }

    /**
     * Метод вызывается когда случилась ошибка.
     * @param message описание ошибки
     * @param exception ошибка
     */
    override fun logError(
        message: String,
        exception: Throwable,
    ) {
        // This goes through reportError, so it is reported as an error, not as an event.
        reportError(message, exception)
    }

    override fun logOrderUpdatedInBg(orderEntity: OrderEntity) {
        // allData carries the whole entity as Gson JSON, so the event's size grows with the
        // order's data.
        logEvent(
            Events.ORDER_UPDATED,
            mapOf(
                EventParams.ORDER.localisedName to orderEntity.id,
                EventParams.ORDER_STATUS.localisedName to orderEntity.status,
                "allData" to Gson().toJson(orderEntity),
            ),
        )
    }

    /**
     * Both values may be null, and nulls are put into the parameter map as they are.
     */
    override fun logGeolocationIsOff(
        order: String?,
        status: String?,
    ) {
        logEvent(
            Events.GPS_IS_OFF,
            mapOf(
                EventParams.ORDER.localisedName to order,
                EventParams.ORDER_STATUS.localisedName to status,
            ),
        )
    }

    override fun logOrderCompleted(
        order: String,
        status: String,
    ) {
        logEvent(
            Events.ORDER_COMPLETED,
            mapOf(
                EventParams.ORDER.localisedName to order,
                EventParams.ORDER_STATUS.localisedName to status,
            ),
        )
    }

    override fun logLocationChanged() {
        // This runs on every location change and carries no parameters.
        logEvent(Events.COORDINATES_IS_CHANGED, emptyMap())
    }

    override fun logLocationStored() {
        // This carries no parameters.
        logEvent(Events.COORDINATES_IS_STORED, emptyMap())
    }

    override fun logAwakeServiceWork() {
        // This carries no parameters.
        logEvent(Events.AWAKE_SERVICE_TASK_DOING, emptyMap())
    }

    override fun logOnCompleteOrder(order: OrderEntity) {
        logEvent(
            Events.ORDER_COMPLETING,
            mapOf(
                EventParams.ORDER.localisedName to order.id,
                EventParams.ORDER_STATUS.localisedName to order.status,
                "allChecked" to order.routeLsitEntry.all { it.isChecked },
                "allEnded" to (order.routeLsitEntry.lastOrNull()?.isEndTimePassed ?: false),
                "statusTerminal" to OrderStatusEntity.from(order.status).isTerminal,
                "allData" to Gson().toJson(order),
            ),
        )
    }

    override fun logOnOrderExpired(order: OrderEntity) {
        logEvent(
            Events.ORDER_EXPIRED,
            mapOf(
                EventParams.ORDER.localisedName to order.id,
                EventParams.ORDER_STATUS.localisedName to order.status,
                "allChecked" to order.routeLsitEntry.all { it.isChecked },
                "allEnded" to (order.routeLsitEntry.lastOrNull()?.isEndTimePassed ?: false),
                "statusTerminal" to OrderStatusEntity.from(order.status).isTerminal,
                "allData" to Gson().toJson(order),
            ),
        )
    }

    override fun logArriveTimerWorker(
        orderEntity: OrderEntity,
        routePointEntry: RoutePointEntry,
    ) {
        logEvent(
            Events.POINT_TIMER_ENDED,
            mapOf(
                EventParams.ORDER.localisedName to orderEntity.id,
                EventParams.ORDER_STATUS.localisedName to orderEntity.status,
                "allData" to Gson().toJson(orderEntity),
                "routePoint" to Gson().toJson(routePointEntry),
            ),
        )
    }

    override fun logBootCompleted() {
        // This carries no parameters.
        logEvent(Events.BOOT_COMPLETED, emptyMap())
    }

    override fun logBatteryInfo(batteryInfo: BatteryInfo) {
        // Only battery data is sent here, with no order number.
        logEvent(
            Events.BATTERY_INFO,
            mapOf(
                EventParams.BATTERY_PERCENT.localisedName to batteryInfo.percents,
                EventParams.BATTERY_STATUS.localisedName to batteryInfo.batteryStatus,
            ),
        )
    }

    /**
     * The localisedName text is the event name sent to the metrics service. Editing the text makes
     * later events arrive under a different name.
     */
    enum class Events(
        val localisedName: String,
    ) {
        SEARCH_ACTION("Поиск заказа"),
        SEARCH_RESULT("Результат поиска"),
        ORDER_SEARCH_FAILED("Ошибка поиска"),
        PERMISSIONS_REQUEST("Запрос разрешения на доступ к геолокации"),
        PERMISSIONS_GRANTED("Разрешение получено"),
        PERMISSIONS_DENIED("Разрешение на доступ к геолокации не получено"),
        PERMISSIONS_DENIED_OR_REVOKED("Разрешение на доступ к геолокации не получено или отозвано"),
        SERVICE_STARTED("Сервис геолокации запущен"),
        SENDING_GEO("Отправка координат"),
        ORDER_TAKEN("Заказ в пути"),
        ORDER_UPDATED("Данные заказа обновлены в фоне"),
        NO_GEO_DATA("Нет данных для отправки координат"),
        SERVICE_STOPPED("Сервис геолокации остановлен"),
        ORDER_COMPLETED("Заказ выполнен"),
        GPS_IS_OFF("Геолокация выключена"),
        COORDINATES_IS_STORED("Координаты сохранены"),
        COORDINATES_IS_CHANGED("Координаты получены"),
        AWAKE_SERVICE_TASK_DOING("Задача перезапуска сервиса выполена"),
        ORDER_COMPLETING("Принудительное завершение заказа"),
        ORDER_EXPIRED("Сочли что заказ истек"),
        POINT_TIMER_ENDED("Сработал ArriveTimerWorker"),
        BOOT_COMPLETED("Устройство загружено"),
        BATTERY_INFO("Информация о батарее"),
        BATTERY_CHARGING("Заряжается"),
        BATTERY_DISCHARGING("Разряжается"),
        BATTERY_FULL("Заряжена полностью"),
        BATTERY_NOT_CHARGING("Не заряжается"),
        BATTERY_STATUS_UNKNOWN("Неизвестно"),
    }

    /**
     * The localisedName text is used as the parameter key inside each event map. Changing it
     * changes the key that is reported.
     */
    enum class EventParams(
        val localisedName: String,
    ) {
        ORDER("Номер заказа"),
        ORDER_STATUS("Статус"),
        SCREEN_TYPE("Экран"),
        BATTERY_PERCENT("Процент заряда"),
        BATTERY_STATUS("Статус батареи"),
    }
}
