/*
 * Wraps each database DAO call in an RxJava Single, so the work runs only on subscription and on
 * whatever scheduler the subscriber chooses. Orders are read back with their route points
 * attached. An order with no route points is marked finished and reported as
 * AbsenceRouteException. saveRoutePoint and arriveToRoutePoint reload the order through getOrder,
 * so the same rule applies to them. Track positions are fetched in capped batches and deleted once
 * handled.
 */
package ru.ixvenix.tracking.data.cache

import android.util.Log
import io.reactivex.Single
import java.io.NotActiveException
import ru.ixvenix.tracking.data.exceptions.AbsenceRouteException
import ru.ixvenix.tracking.database.ApplicationDatabase
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.utils.DateTimeFormatter

class Cache(private val database: ApplicationDatabase) : ICache {
    override fun handleUnsentTrackings(): Single<List<TrackPositionEntity>> {
        // The DAO receives COUNT_PER_REQUEST (256) as its limit, so a large backlog takes several
        // calls to drain.
        return Single.fromCallable { database.trackPositionsDao().fetchTrackPositionBulk(COUNT_PER_REQUEST) }
    }

    override fun deleteTracking(tracking: TrackPositionEntity): Single<Boolean> {
        return Single.fromCallable {
            database.trackPositionsDao().deleteData(tracking)
            true
        }
    }

    override fun setTrackingsSent(trackings: List<TrackPositionEntity>): Single<Boolean> {
        // The flag is set on the caller's objects right away, even if the returned Single is never
        // subscribed. The rows are deleted only on subscription.
        trackings.forEach { it.sent = true }
        return Single.fromCallable {
            database.trackPositionsDao().deleteData(trackings)
            true
        }
    }

    override fun purgeTrackings(orderId: String): Single<Boolean> {
        return Single.fromCallable {
            database.trackPositionsDao().dropTrackPositionFor(orderId)
            true
        }
    }

    override fun getOrder(code: String): Single<OrderEntity> {
        // If the DAO returns null, fromCallable signals a NullPointerException instead of emitting
        // a value.
        return Single.fromCallable {
            database.ordersDao().getOrderEntry(code)
        }.map {
            // With a null or empty route list, the order row is finished and the Single fails, so
            // subscribers never receive an order without points.
            it.routeLsitEntry = database.routePointDao().getRoutePointForOrder(it.id)
            if (it.routeLsitEntry.isNullOrEmpty()) {
                database.ordersDao().finishOrderEntry(it.id)
                throw AbsenceRouteException()
            } else it
        }
    }

    override fun clearAll() {
        // Unlike the other methods, this runs at once on the caller's thread rather than on
        // subscription.
        database.clearAllTables()
    }

    override fun saveOrderData(orderEntity: OrderEntity): Single<OrderEntity> {
        return Single.fromCallable {
            database.ordersDao().saveOrderEntry(orderEntity)
            orderEntity
        }.flatMap {
            // Route points are saved after the order row, within the same subscription, and the
            // same instance is emitted.
            database.routePointDao().saveRoutePointForOrder(orderEntity.routeLsitEntry)
            Single.just(it)
        }
    }

    override fun findOrderActive(): Single<OrderEntity> {
        return Single.fromCallable {
            val orders = database.ordersDao().findActiveOrderEntries()
            if (orders.isNullOrEmpty()) {
                // NotActiveException signals that no active order exists. It reaches subscribers
                // as an error.
                throw NotActiveException()
            }
            Log.w(ORDER_TAG, "Acvite order list size exceeded ${orders.size})")
            // When several orders are active, the last one in the DAO's list is used.
            orders.last()
        }.map {
            it.routeLsitEntry = database.routePointDao().getRoutePointForOrder(it.id)
            if (it.routeLsitEntry.isNullOrEmpty()) {
                database.ordersDao().finishOrderEntry(it.id)
                throw AbsenceRouteException()
            } else it
        }
    }

    override fun makeOrderActive(orderEntity: OrderEntity, deviceId: String): Single<OrderEntity> {
        return Single.fromCallable {
            // The clear runs first. The entity is then saved with active = true and the given
            // device id.
            database.ordersDao().clearActiveOrderEntry()
            orderEntity.active = true
            orderEntity.deviceId = deviceId
            database.ordersDao().saveOrderEntry(orderEntity)
            Thread.sleep(500)
            orderEntity
        }
    }

    override fun refuseOrder(orderEntity: OrderEntity): Single<Boolean> {
        return Single.fromCallable {
            database.ordersDao().removeEntry(orderEntity)
            true
        }
    }

    override fun trackOrderPosition(trackEntity: TrackPositionEntity): Single<Boolean> {
        return Single.fromCallable {
            database.trackPositionsDao().insertTrackPosition(trackEntity)
            true
        }
    }

    override fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity> {
        return Single.fromCallable {
            database.routePointDao().saveData(pointEntry)
        }.flatMap { getOrder(pointEntry.orderId) }
    }

    override fun arriveToRoutePoint(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity> {
        return Single.fromCallable {
            pointEntries.forEach {
                // entered is stamped only on the first arrival at a point. checked is refreshed on
                // every call, and each stamp reads the clock separately.
                if (!it.hasEntered) {
                    it.entered = DateTimeFormatter.convertToServerUTC(System.currentTimeMillis())
                }
                it.checked = DateTimeFormatter.convertToServerUTC(System.currentTimeMillis())
            }
            database.routePointDao().saveData(pointEntries)
            true
        }.flatMap {
            // The order is reloaded by the first entry's orderId. An empty collection makes
            // first() throw NoSuchElementException, which fails the Single.
            getOrder(pointEntries.first().orderId)
        }
    }

    override fun finishOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return Single.fromCallable {
            // A status that is already terminal is kept. Any other status becomes DONE before the
            // save.
            if (!OrderStatusEntity.from(orderEntity.status).isTerminal) {
                orderEntity.status = OrderStatusEntity.DONE.name
            }
            database.ordersDao().saveOrderEntry(orderEntity)
            orderEntity
        }
    }

    override fun closeDownOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return Single.fromCallable {
            // The caller's instance is marked inactive and then emitted, even though its row and
            // route points are deleted.
            orderEntity.apply {
                active = false
            }
            database.ordersDao().removeEntry(orderEntity)
            database.routePointDao().deleteRoutePointForOrder(orderEntity.id)
            orderEntity
        }
    }

    companion object {
        const val ORDER_TAG = "ORDERS"
        /**
         * Upper limit on track positions fetched per handleUnsentTrackings call.
         */
        const val COUNT_PER_REQUEST = 256
    }
}
