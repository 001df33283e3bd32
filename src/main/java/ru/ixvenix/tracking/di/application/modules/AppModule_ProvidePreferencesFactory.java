/*
 * Resolves a Context and hands it to AppModule.providePreferences. The static helper also lets a
 * caller build Preferences from a Context it already holds, and it still applies the null check.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.prefs.Preferences;

/**
 * Supplies the app Preferences built from a Context. Each get() calls the module again.
 */
public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  /**
   * Queried anew on each get().
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(module, contextProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesFactory(module, contextProvider);
  }

  public static Preferences providePreferences(AppModule instance, Context context) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(context));
  }
}
