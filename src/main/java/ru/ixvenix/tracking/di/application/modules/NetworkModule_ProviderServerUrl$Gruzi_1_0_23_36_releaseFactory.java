/*
 * Produces the server URL string from an Android Context through the module; the Retrofit factory
 * uses this string together with the builder.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is read from its provider on each call, and the module computes the URL again
    // every time.
    return providerServerUrl$Ixvenix_1_0_23_36_release(module, contextProvider.get());
  }

  public static NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory(module, contextProvider);
  }

  /**
   * Only a null URL is rejected, with NullPointerException; any other string is returned
   * unchanged.
   */
  public static String providerServerUrl$Ixvenix_1_0_23_36_release(NetworkModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providerServerUrl$Ixvenix_1_0_23_36_release(context));
  }
}
