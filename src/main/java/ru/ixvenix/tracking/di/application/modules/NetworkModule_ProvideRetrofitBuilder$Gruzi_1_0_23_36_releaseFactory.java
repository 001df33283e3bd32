/*
 * Produces the Retrofit.Builder that the Retrofit factory later completes with a server URL. The
 * module receives a Converter.Factory and the user cache, and the module alone decides which of
 * them it attaches to the builder and how.
 */
package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;

public final class NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  /**
   * The network service factory also takes this cache type, so whether both see one instance
   * depends on how this provider is bound.
   */
  private final Provider<UserCacheInterface> userCacheInterfaceProvider;

  public NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory(
      NetworkModule module, Provider<Converter.Factory> converterFactoryProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.userCacheInterfaceProvider = userCacheInterfaceProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The converter factory is fetched before the user cache, and both are fetched again on every
    // call.
    return provideRetrofitBuilder$Ixvenix_1_0_23_36_release(module, converterFactoryProvider.get(), userCacheInterfaceProvider.get());
  }

  public static NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Converter.Factory> converterFactoryProvider,
      Provider<UserCacheInterface> userCacheInterfaceProvider) {
    return new NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory(module, converterFactoryProvider, userCacheInterfaceProvider);
  }

  /**
   * Static path for callers holding resolved arguments; a null result from the module raises
   * NullPointerException through checkNotNullFromProvides.
   */
  public static Retrofit.Builder provideRetrofitBuilder$Ixvenix_1_0_23_36_release(
      NetworkModule instance, Converter.Factory converterFactory,
      UserCacheInterface userCacheInterface) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitBuilder$Ixvenix_1_0_23_36_release(converterFactory, userCacheInterface));
  }
}
