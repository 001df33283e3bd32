/*
 * Creates the IProfileRepository through ProfileModule from three dependencies: the network
 * service, the user cache and the data cache. Unlike the orders repository factory, it passes no
 * Context. get() resolves the three providers and delegates to the static provide method, which
 * calls the module and checks its result for null.
 */
package ru.ixvenix.tracking.di.application.features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.ICache;
import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.api.INetworkService;
import ru.ixvenix.tracking.repo.user.IProfileRepository;

/**
 * Supplies the IProfileRepository from the network service, user cache and data cache.
 */
public final class ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory implements Factory<IProfileRepository> {
  private final ProfileModule module;

  private final Provider<INetworkService> networkServiceProvider;

  private final Provider<UserCacheInterface> userCacheInterfaceProvider;

  private final Provider<ICache> cacheProvider;

  public ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory(ProfileModule module,
      Provider<INetworkService> networkServiceProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider, Provider<ICache> cacheProvider) {
    this.module = module;
    this.networkServiceProvider = networkServiceProvider;
    this.userCacheInterfaceProvider = userCacheInterfaceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public IProfileRepository get() {
    // Resolution order is network service, user cache, then data cache; an exception from any
    // provider stops the call before the module runs.
    return provideRepository$Ixvenix_1_0_23_36_release(module, networkServiceProvider.get(), userCacheInterfaceProvider.get(), cacheProvider.get());
  }

  public static ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory create(
      ProfileModule module, Provider<INetworkService> networkServiceProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider, Provider<ICache> cacheProvider) {
    // Only stores the module and providers; nothing is resolved here.
    return new ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory(module, networkServiceProvider, userCacheInterfaceProvider, cacheProvider);
  }

  public static IProfileRepository provideRepository$Ixvenix_1_0_23_36_release(
      ProfileModule instance, INetworkService networkService, UserCacheInterface userCacheInterface,
      ICache cache) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository$Ixvenix_1_0_23_36_release(networkService, userCacheInterface, cache));
  }
}
