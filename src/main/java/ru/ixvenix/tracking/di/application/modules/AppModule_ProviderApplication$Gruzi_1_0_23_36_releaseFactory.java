/*
 * Exposes AppModule's Context as a Factory with no dependencies of its own. get() goes through the
 * static helper, which checks the module's result for null.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context given to the AppModule constructor; every get() returns that same object.
 */
public final class AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providerApplication$Ixvenix_1_0_23_36_release(module);
  }

  public static AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory create(
      AppModule module) {
    return new AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory(module);
  }

  public static Context providerApplication$Ixvenix_1_0_23_36_release(AppModule instance) {
    // If the module returns null, NullPointerException is thrown on every get().
    return Preconditions.checkNotNullFromProvides(instance.providerApplication$Ixvenix_1_0_23_36_release());
  }
}
