/*
 * Resolves a Context and passes it, through the static helper, to AppModule, which builds the
 * ErrorHandler. A null result is turned into an exception instead of being returned.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.network.ErrorHandler;

/**
 * Supplies an ErrorHandler built from a Context. Each get() calls the module again.
 */
public final class AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory implements Factory<ErrorHandler> {
  private final AppModule module;

  /**
   * The Context is requested from this provider each time get() runs.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandler get() {
    return providerHandler$Ixvenix_1_0_23_36_release(module, contextProvider.get());
  }

  public static AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory(module, contextProvider);
  }

  public static ErrorHandler providerHandler$Ixvenix_1_0_23_36_release(AppModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException on a null handler.
    return Preconditions.checkNotNullFromProvides(instance.providerHandler$Ixvenix_1_0_23_36_release(context));
  }
}
