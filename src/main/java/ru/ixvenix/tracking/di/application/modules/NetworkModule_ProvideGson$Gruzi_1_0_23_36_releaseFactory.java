/*
 * Takes no input other than the NetworkModule. get() goes through the static helper, which asks
 * the module for Gson and throws if it gets null.
 */
package ru.ixvenix.tracking.di.application.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson configured by the NetworkModule. Each get() calls the module again.
 */
public final class NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson$Ixvenix_1_0_23_36_release(module);
  }

  public static NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory(module);
  }

  public static Gson provideGson$Ixvenix_1_0_23_36_release(NetworkModule instance) {
    // NullPointerException on a null Gson.
    return Preconditions.checkNotNullFromProvides(instance.provideGson$Ixvenix_1_0_23_36_release());
  }
}
