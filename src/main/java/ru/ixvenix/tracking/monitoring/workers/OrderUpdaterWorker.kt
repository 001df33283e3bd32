/*
 * Polls the server for changes to the current order. restart starts an interval that ticks at once
 * and then every intervalSeconds() seconds. On each tick it may log battery info, then fetches the
 * order by the id of orderEntity(). The subscriber compares the result with orderEntity(): a
 * different deviceId goes to onExecutorChanged, and any other difference goes to onOrderUpdated.
 * Network, connection and other failures are logged and replaced by the current order, so nothing
 * changes and polling continues. A ServerApiException ends polling. If its code is HTTP_NOT_FOUND,
 * onOrderDissappeared also runs.
 */
package ru.ixvenix.tracking.monitoring.workers

import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.exceptions.AbsenceOfNetworkException
import ru.ixvenix.tracking.data.exceptions.ServerApiException
import ru.ixvenix.tracking.data.network.HttpCode
import ru.ixvenix.tracking.data.prefs.Preferences
import ru.ixvenix.tracking.database.model.BatteryInfo
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface

class OrderUpdaterWorker(
    val intervalSeconds: () -> Long,
    val batteryInfo: () -> BatteryInfo,
    val handler: IOrdersHandler,
    val orderEntity: () -> OrderEntity,
    val onOrderUpdated: (update: OrderEntity) -> Unit,
    val onOrderDissappeared: () -> Unit,
    val onExecutorChanged: (update: OrderEntity) -> Unit,
    val loggerInterface: LoggerInterface,
    val prefs: Preferences
) : IWorker {
    /**
     * 1000 * 60 * 29 = 1740000 milliseconds.
     */
    private val batteryUpdateInterval = 1000 * 60 * 29 // 29 минут
    /**
     * Disposed at the start of restart, so only one poll loop runs at a time.
     */
    private var orderPoller: Disposable? = null
    override fun restart() {
        val interval = intervalSeconds()
        orderPoller?.dispose()
        orderPoller = Observable.interval(0, interval, TimeUnit.SECONDS)
            .flatMapSingle {
                try {
                    val timeNow = System.currentTimeMillis()
                    // Battery info is logged once the stored time is more than 29 minutes old. For
                    // example, with lastSent = 1000000 and now = 2800000, timeDif = 1060000, which
                    // is greater than lastSent, so it logs. The timestamp is read from and written
                    // to prefs, not to this object, so restart does not reset it.
                    val timeDif = timeNow - batteryUpdateInterval
                    val lastSent = prefs.getBatteryEventTime()
                    if (timeDif > lastSent) {
                        // Stores the new time before logging. If logBatteryInfo throws, the catch
                        // takes the generic branch and the order check is skipped for that tick.
                        prefs.setBatteryEventTime(System.currentTimeMillis())
                        loggerInterface.logBatteryInfo(batteryInfo())
                    }
                    // Blocks the io thread for the server check. Any failure surfaces as an
                    // exception and is sorted by the when below.
                    return@flatMapSingle Single.just(handler.checkOrderForUpdate(orderEntity().id).blockingGet())
                } catch (e: Exception) {
                    when {
                        e is ServerApiException -> {
                            loggerInterface.logError(
                                "Ошибка обновления заказа: HTTP-CODE ${e.responseCode}",
                                e
                            )
                            // A server error is the one case passed downstream as an error. It
                            // terminates the whole interval, so polling stops until restart.
                            return@flatMapSingle Single.error(e)
                        }
                        e is AbsenceOfNetworkException -> {
                            loggerInterface.logError("Ошибка обновления заказа: нет интернета", e)
                            // Returning the current order makes the subscriber see no change, so a
                            // lost network only skips this tick.
                            return@flatMapSingle Single.just(orderEntity())
                        }
                        e is AbsenceOfConnectionToApiException -> {
                            loggerInterface.logError("Ошибка обновления заказа: проблемы с соединением", e)
                            return@flatMapSingle Single.just(orderEntity())
                        }
                        else -> {
                            loggerInterface.logError("Ошибка обновления заказа", e)
                            return@flatMapSingle Single.just(orderEntity())
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // The executor check comes first, so a changed deviceId calls onExecutorChanged
                // even if other fields also changed.
                if (it.deviceId != orderEntity().deviceId) {
                    onExecutorChanged(it)
                } else if (orderEntity() != it) {
                    onOrderUpdated(it)
                }
            }, {
                // Every terminating error is recorded in Crashlytics and logged. Only a not-found
                // response reports the order as gone, and any other server error just stops
                // polling.
                Firebase.crashlytics.recordException(it)
                Log.e(MonitoringService.ORDER_REFRESHER_TAG, it.message, it)
                if (it is ServerApiException && it.responseCode == HttpCode.HTTP_NOT_FOUND) {
                    loggerInterface.logError("Ошибка onOrderDissappeared", it)
                    onOrderDissappeared()
                }
            })
        Log.v(MonitoringService.ORDER_REFRESHER_TAG, "Order refresher started")
    }

    override fun stop() {
        orderPoller?.dispose()
    }

}
