/*
 * Creates the ServerApi from a Retrofit instance through the module. It links the Retrofit factory
 * to the network service factory, which takes this ServerApi as its first dependency.
 */
package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixvenix.tracking.data.network.api.ServerApi;

public final class NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory implements Factory<ServerApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerApi get() {
    // The Retrofit provider is consulted on each call, so every get() passes the module whatever
    // that provider yields at that moment.
    return provideServerApi$Ixvenix_1_0_23_36_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory(module, retrofitProvider);
  }

  /**
   * A null ServerApi from the module is rejected with NullPointerException.
   */
  public static ServerApi provideServerApi$Ixvenix_1_0_23_36_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerApi$Ixvenix_1_0_23_36_release(retrofit));
  }
}
