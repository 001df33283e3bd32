/*
 * Supplies an INetworkService by pulling a ServerApi, a NetworkStateStatus and a
 * UserCacheInterface from their providers and handing them to the module's network service method.
 * The ServerApi comes from a chain in the sibling factories: a Context gives a server URL, which
 * joins a Retrofit.Builder to make a Retrofit, and that Retrofit makes the ServerApi.
 */
package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.NetworkStateStatus;
import ru.ixvenix.tracking.data.network.api.INetworkService;
import ru.ixvenix.tracking.data.network.api.ServerApi;

public final class NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory implements Factory<INetworkService> {
  /**
   * Module instance whose method builds the service; this factory only holds it and never creates
   * one.
   */
  private final NetworkModule module;

  private final Provider<ServerApi> serverApiProvider;

  private final Provider<NetworkStateStatus> networkStateStatusProvider;

  private final Provider<UserCacheInterface> userCacheInterfaceProvider;

  public NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory(
      NetworkModule module, Provider<ServerApi> serverApiProvider,
      Provider<NetworkStateStatus> networkStateStatusProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider) {
    this.module = module;
    this.serverApiProvider = serverApiProvider;
    this.networkStateStatusProvider = networkStateStatusProvider;
    this.userCacheInterfaceProvider = userCacheInterfaceProvider;
  }

  @Override
  public INetworkService get() {
    // All three providers are asked again on every call, so whether the service shares its
    // dependencies with other consumers depends on how those providers are bound.
    return provideNetworkService$Ixvenix_1_0_23_36_release(module, serverApiProvider.get(), networkStateStatusProvider.get(), userCacheInterfaceProvider.get());
  }

  public static NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<ServerApi> serverApiProvider,
      Provider<NetworkStateStatus> networkStateStatusProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider) {
    return new NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory(module, serverApiProvider, networkStateStatusProvider, userCacheInterfaceProvider);
  }

  /**
   * Static form for callers that already hold resolved dependencies; if the module method returns
   * null, checkNotNullFromProvides throws NullPointerException instead of passing the null on.
   */
  public static INetworkService provideNetworkService$Ixvenix_1_0_23_36_release(
      NetworkModule instance, ServerApi serverApi, NetworkStateStatus networkState,
      UserCacheInterface userCache) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkService$Ixvenix_1_0_23_36_release(serverApi, networkState, userCache));
  }
}
