/*
 * Feeds Gson from its provider into NetworkModule to obtain the Retrofit Converter.Factory. The
 * static helper makes that call and throws on a null result.
 */
package ru.ixvenix.tracking.di.application.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

/**
 * Supplies the Retrofit Converter.Factory built from Gson. Each get() calls the module again.
 */
public final class NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  /**
   * The Gson used here is whatever this provider returns at get() time, so the converter's JSON
   * settings follow that instance.
   */
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory(NetworkModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory$Ixvenix_1_0_23_36_release(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory(module, gsonProvider);
  }

  public static Converter.Factory provideConverterFactory$Ixvenix_1_0_23_36_release(
      NetworkModule instance, Gson gson) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory$Ixvenix_1_0_23_36_release(gson));
  }
}
