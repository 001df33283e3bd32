/*
 * Turns a Retrofit.Builder and a server URL string into a Retrofit instance through the module.
 * The builder comes from the builder factory and the URL from the server URL factory, and the
 * resulting Retrofit is what the ServerApi factory consumes.
 */
package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<String> serverUrlProvider;

  public NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory(NetworkModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<String> serverUrlProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.serverUrlProvider = serverUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on every call, the builder first and then the URL; the module
    // decides how the two are combined.
    return provideRetrofit$Ixvenix_1_0_23_36_release(module, builderProvider.get(), serverUrlProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Retrofit.Builder> builderProvider,
      Provider<String> serverUrlProvider) {
    return new NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory(module, builderProvider, serverUrlProvider);
  }

  /**
   * Throws NullPointerException if the module returns null rather than handing null to the
   * ServerApi factory.
   */
  public static Retrofit provideRetrofit$Ixvenix_1_0_23_36_release(NetworkModule instance,
      Retrofit.Builder builder, String serverUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit$Ixvenix_1_0_23_36_release(builder, serverUrl));
  }
}
