/*
 * Declares the storage operations for orders, their route points and tracked positions. Every
 * member except clearAll returns a Single, and the Boolean results are true once the work
 * finishes. In the Cache implementation, each Single defers its database work until subscription.
 * Methods that touch an order emit the resulting OrderEntity, so callers can chain on it.
 */
package ru.ixvenix.tracking.data.cache

import io.reactivex.Single
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity

interface ICache {

    fun handleUnsentTrackings(): Single<List<TrackPositionEntity>>

    fun deleteTracking(tracking: TrackPositionEntity): Single<Boolean>

    fun setTrackingsSent(trackings: List<TrackPositionEntity>): Single<Boolean>

    fun purgeTrackings(orderId: String): Single<Boolean>

    fun getOrder(code: String): Single<OrderEntity>

    /**
     * The only member with no Single. Cache runs it immediately when called.
     */
    fun clearAll()

    fun saveOrderData(orderEntity: OrderEntity): Single<OrderEntity>

    fun findOrderActive(): Single<OrderEntity>

    fun makeOrderActive(orderEntity: OrderEntity, deviceId: String): Single<OrderEntity>

    fun refuseOrder(orderEntity: OrderEntity): Single<Boolean>

    fun trackOrderPosition(trackEntity: TrackPositionEntity): Single<Boolean>

    fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity>

    /**
     * All entries are expected to share one order, since Cache reloads only the first entry's
     * order.
     */
    fun arriveToRoutePoint(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity>

    fun finishOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun closeDownOrder(orderEntity: OrderEntity): Single<OrderEntity>
}
