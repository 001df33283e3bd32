/*
 * Implements IOrdersHandler by passing each call straight to the injected IOrderRepository and
 * returning the repository's Single unchanged, so storage, network and order-state logic all live
 * in the repository. No method adds scheduling, caching or error handling, so threading and errors
 * are whatever the repository produces. Several methods map onto repository methods with different
 * names, as noted beside them.
 */
package ru.ixvenix.tracking.handler.orders

import io.reactivex.Single
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.repo.order.IOrderRepository

class OrdersHandler(
    val orderRepository: IOrderRepository
) : IOrdersHandler {

    override fun makeOrderActive(orderEntity: OrderEntity): Single<OrderEntity> {
        return orderRepository.makeActive(orderEntity)
    }

    override fun clearAllOrderData() = orderRepository.clearAllData()

    override fun saveRoutePoint(pointEntry: RoutePointEntry) = orderRepository.saveRoutePoint(pointEntry)

    /**
     * Refusing maps to the repository's rejectOrder, and the result is a Boolean rather than the
     * order.
     */
    override fun refuseOrder(orderEntity: OrderEntity) = orderRepository.rejectOrder(orderEntity)

    override fun acceptOrder(orderEntity: OrderEntity) = orderRepository.acceptOrder(orderEntity)

    override fun saveOrderData(orderEntity: OrderEntity): Single<OrderEntity> {
        return orderRepository.saveOrder(orderEntity)
    }

    override fun track(trackEntity: TrackPositionEntity): Single<Boolean> {
        return orderRepository.track(trackEntity)
    }

    /**
     * Passes the whole collection of arrived points in a single call and returns the resulting
     * order.
     */
    override fun arriveEventHandle(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity>
            = orderRepository.arriveEvent(pointEntries)

    /**
     * Finishing maps to completeOrder, while closing down below maps to closeOrder; these are
     * separate repository operations.
     */
    override fun finishOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return orderRepository.completeOrder(orderEntity)
    }

    override fun closeDownOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return orderRepository.closeOrder(orderEntity)
    }

    override fun fetchUnsentTrackings(): Single<List<TrackPositionEntity>> {
        return orderRepository.fetchUnsentTrackings()
    }

    override fun sendTrackData(trackings: List<TrackPositionEntity>): Single<Boolean> {
        return orderRepository.sendTrackings(trackings)
    }

    /**
     * Delegates to checkOrderUpdate with the order code, while getOrder below uses fetchOrder with
     * a code of the same kind.
     */
    override fun checkOrderForUpdate(code: String): Single<OrderEntity> {
        return orderRepository.checkOrderUpdate(code)
    }

    override fun getOrder(code: String): Single<OrderEntity> {
        return orderRepository.fetchOrder(code)
    }

    override fun getActiveOrder(): Single<OrderEntity> {
        return orderRepository.fetchActiveOrder()
    }

}
