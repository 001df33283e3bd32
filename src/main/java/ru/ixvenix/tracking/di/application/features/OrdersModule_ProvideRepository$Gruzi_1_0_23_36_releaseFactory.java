/*
 * Builds the IOrderRepository by calling OrdersModule with four dependencies, each taken from its
 * own provider on every get(). The static create and provide methods let callers build the
 * factory, or obtain a repository, without holding a factory instance. The null check lives in the
 * provide method.
 */
package ru.ixvenix.tracking.di.application.features;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.ICache;
import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.api.INetworkService;
import ru.ixvenix.tracking.repo.order.IOrderRepository;

/**
 * Supplies the IOrderRepository from the network service, user cache, data cache and a Context.
 */
public final class OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory implements Factory<IOrderRepository> {
  private final OrdersModule module;

  private final Provider<INetworkService> networkServiceProvider;

  private final Provider<UserCacheInterface> userCacheInterfaceProvider;

  private final Provider<ICache> cacheProvider;

  private final Provider<Context> contextProvider;

  public OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory(OrdersModule module,
      Provider<INetworkService> networkServiceProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider, Provider<ICache> cacheProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.userCacheInterfaceProvider = userCacheInterfaceProvider;
    this.cacheProvider = cacheProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IOrderRepository get() {
    // Providers are queried left to right: network service, user cache, data cache, then Context.
    // If one throws, the later ones are not asked and no repository is built.
    return provideRepository$Ixvenix_1_0_23_36_release(module, networkServiceProvider.get(), userCacheInterfaceProvider.get(), cacheProvider.get(), contextProvider.get());
  }

  public static OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory create(
      OrdersModule module, Provider<INetworkService> networkServiceProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider, Provider<ICache> cacheProvider,
      Provider<Context> contextProvider) {
    // create only stores the module and providers; no dependency is resolved until get().
    return new OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory(module, networkServiceProvider, userCacheInterfaceProvider, cacheProvider, contextProvider);
  }

  public static IOrderRepository provideRepository$Ixvenix_1_0_23_36_release(OrdersModule instance,
      INetworkService networkService, UserCacheInterface userCacheInterface, ICache cache,
      Context context) {
    // A null from the module method ends in NullPointerException instead of a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository$Ixvenix_1_0_23_36_release(networkService, userCacheInterface, cache, context));
  }
}
