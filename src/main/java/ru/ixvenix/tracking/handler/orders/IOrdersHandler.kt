/*
 * Declares the order operations the app calls: activating, accepting, refusing, finishing and
 * closing an order, recording route points and arrival events, and storing and uploading track
 * positions. Each operation is asynchronous and returns an RxJava Single, so callers receive the
 * result or the error through their subscription.
 */
package ru.ixvenix.tracking.handler.orders

import io.reactivex.Single
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity

interface IOrdersHandler {

    fun makeOrderActive(orderEntity: OrderEntity): Single<OrderEntity>

    fun clearAllOrderData(): Single<Boolean>

    fun arriveEventHandle(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity>

    fun acceptOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun refuseOrder(orderEntity: OrderEntity): Single<Boolean>

    fun saveOrderData(orderEntity: OrderEntity): Single<OrderEntity>

    fun track(trackEntity: TrackPositionEntity): Single<Boolean>

    /**
     * Returns stored positions not yet sent, which GpsUploaderService then passes to
     * sendTrackData.
     */
    fun fetchUnsentTrackings(): Single<List<TrackPositionEntity>>

    fun sendTrackData(trackings: List<TrackPositionEntity>): Single<Boolean>

    fun checkOrderForUpdate(code: String): Single<OrderEntity>

    fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity>

    fun finishOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun closeDownOrder(orderEntity: OrderEntity): Single<OrderEntity>

    fun getActiveOrder(): Single<OrderEntity>

    fun getOrder(code: String): Single<OrderEntity>
}
