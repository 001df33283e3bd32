/*
 * Declares the order operations the app depends on: recording and sending track positions,
 * route-point arrivals, the order lifecycle from fetch and accept to completion, and clearing
 * local data, each returned as an RxJava Single.
 */
package ru.ixvenix.tracking.repo.order

import io.reactivex.Single

import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity

interface IOrderRepository {

    fun track(positionEntity: TrackPositionEntity) : Single<Boolean>

    fun arriveEvent(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity>

    fun completeOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun closeOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun acceptOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun makeActive(orderEntity: OrderEntity): Single<OrderEntity>

    fun clearAllData() : Single<Boolean>

    fun saveOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun fetchOrder(code: String): Single<OrderEntity>

    fun fetchActiveOrder(): Single<OrderEntity>

    /**
     * Yields a Boolean rather than the updated order.
     */
    fun rejectOrder(orderEntity: OrderEntity): Single<Boolean>

    /**
     * OrderRepository pairs this with sendTrackings, which marks the given list as sent in the
     * cache.
     */
    fun fetchUnsentTrackings(): Single<List<TrackPositionEntity>>

    fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity>

    fun sendTrackings(trackings: List<TrackPositionEntity>): Single<Boolean>

    fun checkOrderUpdate(code: String): Single<OrderEntity>
}
