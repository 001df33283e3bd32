/*
 * Supplies the orders repository and the handler built on it, both as singletons, so every user of
 * IOrdersHandler works through the same OrderRepository instance.
 */
package ru.ixvenix.tracking.di.application.features

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixvenix.tracking.data.cache.ICache
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.network.api.INetworkService
import ru.ixvenix.tracking.handler.orders.IOrdersHandler
import ru.ixvenix.tracking.handler.orders.OrdersHandler
import ru.ixvenix.tracking.repo.order.IOrderRepository
import ru.ixvenix.tracking.repo.order.OrderRepository

@Module
class OrdersModule {

    @Provides
    @Singleton
    internal fun provideRepository(
            networkService: INetworkService,
            userCacheInterface: UserCacheInterface,
            cache: ICache,
            context: Context
    ):
            IOrderRepository {
        // The constructor takes the user cache, then the database-backed data cache, then the
        // network service, which is a different order from this method's parameters.
        return OrderRepository(userCacheInterface, cache, networkService)
    }

    @Provides
    @Singleton
    internal fun provideInteractor(orderRepository: IOrderRepository): IOrdersHandler {
        // The handler receives the interface, so it wraps the singleton repository provided above.
        return OrdersHandler(orderRepository)
    }
}
