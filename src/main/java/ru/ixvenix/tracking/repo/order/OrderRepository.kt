/*
 * Implements the order repository: server calls run through exec and then chain into cache Singles
 * with flatMap, while cache-only operations return the cache's Single directly. The user is read
 * inside each exec lambda, so it is read on subscription. Because the server call comes first, a
 * network failure leaves the cache untouched.
 */
package ru.ixvenix.tracking.repo.order

import io.reactivex.Single

import ru.ixvenix.tracking.data.cache.ICache
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.exceptions.AbsenceOfConnectionToApiException
import ru.ixvenix.tracking.data.exceptions.AbsenceOfNetworkException
import ru.ixvenix.tracking.data.exceptions.CantParseServerResponse
import ru.ixvenix.tracking.data.exceptions.ServerApiException
import ru.ixvenix.tracking.data.mappers.OrderMapper
import ru.ixvenix.tracking.data.network.api.INetworkService
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.database.model.TrackPositionEntity
import ru.ixvenix.tracking.repo.ARepository

class OrderRepository(private val userCacheInterface: UserCacheInterface,
                      private val cache: ICache,
                      private val networkService: INetworkService) : ARepository(), IOrderRepository {

    override fun track(positionEntity: TrackPositionEntity): Single<Boolean> {
        return cache.trackOrderPosition(positionEntity)
    }

    override fun arriveEvent(pointEntries: Collection<RoutePointEntry>): Single<OrderEntity> {
        return cache.arriveToRoutePoint(pointEntries)
    }

    override fun completeOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return cache.finishOrder(orderEntity)
    }

    override fun closeOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return cache.closeDownOrder(orderEntity)
    }

    override fun acceptOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        // The order becomes active locally only after the server accepts it; the server call's
        // result is discarded.
        return exec { networkService.acceptOrderByNum(userCacheInterface.getUser(), orderEntity.id) }
                .flatMap { makeActive(orderEntity) }
    }

    override fun makeActive(orderEntity: OrderEntity): Single<OrderEntity> {
        // Unlike the exec-wrapped calls, the device id is read when makeActive is called, not on
        // subscription.
        return cache.makeOrderActive(orderEntity, userCacheInterface.getDeviceId())
    }

    override fun clearAllData(): Single<Boolean> {
        // Returning true gives exec a non-null value; clearAll runs only once the Single is
        // subscribed.
        return exec { cache.clearAll(); true }
    }

    override fun saveOrder(orderEntity: OrderEntity): Single<OrderEntity> {
        return cache.saveOrderData(orderEntity)
    }

    override fun fetchOrder(codeString: String): Single<OrderEntity> {
        // Whatever the server returns is saved to the cache, then emitted through saveOrderData's
        // Single.
        return exec { networkService.getOrderByNum(userCacheInterface.getUser(), codeString) }
                .flatMap { cache.saveOrderData(it) }
    }

    override fun fetchActiveOrder(): Single<OrderEntity> {
        return cache.findOrderActive()
    }

    override fun rejectOrder(orderEntity: OrderEntity): Single<Boolean> {
        // Any successful server reply maps to true; a failure arrives as an error, so false is
        // never emitted.
        return exec { networkService.refuseOrderByNum(userCacheInterface.getUser(), orderEntity.id) }
                .map { true }
    }

    override fun fetchUnsentTrackings(): Single<List<TrackPositionEntity>> {
        return cache.handleUnsentTrackings()
    }

    override fun saveRoutePoint(pointEntry: RoutePointEntry): Single<OrderEntity> {
        return cache.saveRoutePoint(pointEntry)
    }

    override fun sendTrackings(trackings: List<TrackPositionEntity>): Single<Boolean> {
        // Failures that keep the server from taking the batch, and an empty batch, skip the marking
        // and keep the positions unsent; other failures still mark the batch as sent.
        return exec {
            try {
                networkService.sendTracksInfo(userCacheInterface.getUser(), trackings)
            } catch (e: Exception) {
                // Failures before the server took the batch, and missing data, are propagated
                if(e is AbsenceOfNetworkException || e is AbsenceOfConnectionToApiException
                    || e is ServerApiException || e is CantParseServerResponse || e is NoSuchElementException){
                    throw e
                }
            }
            // Unit keeps the lambda's result non-null, so a tolerated exception still lets the
            // chain reach setTrackingsSent.
            Unit
        }.flatMap { cache.setTrackingsSent(trackings) }
    }

    override fun checkOrderUpdate(code: String): Single<OrderEntity> {
        // A fresh holder per call carries the server order from the first step to the comparison
        // in the last.
        val checker = OrderChecker()

        return exec { networkService.getOrderUpdateByNum(userCacheInterface.getUser(), code) }
                .flatMap {
                    checker.newOrderEntity = it
                    // The cached order is looked up by the same code that was sent to the server.
                    cache.getOrder(code)
                }.map {
                    checker.oldOrderEntity = it
                    // Emits OrderMapper.compare's result, with the cached order as the old side
                    // and the server order as the new.
                    OrderMapper.compare(checker.oldOrderEntity, checker.newOrderEntity)
                }
    }

    class OrderChecker {
        lateinit var newOrderEntity: OrderEntity
        lateinit var oldOrderEntity: OrderEntity
    }
}
