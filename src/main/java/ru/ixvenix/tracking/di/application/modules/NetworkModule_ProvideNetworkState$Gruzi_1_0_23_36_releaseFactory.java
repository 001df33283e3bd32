/*
 * Supplies the NetworkStateStatus that the module builds from an Android Context; the network
 * service factory consumes this status.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.network.NetworkStateStatus;

public final class NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory implements Factory<NetworkStateStatus> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateStatus get() {
    // The Context is fetched from its provider on each call, and the module method runs every
    // time, so this factory adds no caching of its own.
    return provideNetworkState$Ixvenix_1_0_23_36_release(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory(module, contextProvider);
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw NullPointerException, so
   * callers never receive null here.
   */
  public static NetworkStateStatus provideNetworkState$Ixvenix_1_0_23_36_release(
      NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkState$Ixvenix_1_0_23_36_release(context));
  }
}
