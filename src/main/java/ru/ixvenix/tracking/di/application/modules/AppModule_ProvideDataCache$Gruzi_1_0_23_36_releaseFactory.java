/*
 * Wraps AppModule's data-cache method. get() takes the ApplicationDatabase from its provider, and
 * the static provide method turns it into an ICache, throwing if the module returns null.
 */
package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.ICache;
import ru.ixvenix.tracking.database.ApplicationDatabase;

/**
 * Supplies the ICache data cache over the ApplicationDatabase. Each get() calls the module again.
 */
public final class AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory implements Factory<ICache> {
  private final AppModule module;

  /**
   * Asked on each get(), so the database the cache receives is whatever this provider returns at
   * that moment.
   */
  private final Provider<ApplicationDatabase> applicationDatabaseProvider;

  public AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory(AppModule module,
      Provider<ApplicationDatabase> applicationDatabaseProvider) {
    this.module = module;
    this.applicationDatabaseProvider = applicationDatabaseProvider;
  }

  @Override
  public ICache get() {
    return provideDataCache$Ixvenix_1_0_23_36_release(module, applicationDatabaseProvider.get());
  }

  public static AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory create(AppModule module,
      Provider<ApplicationDatabase> applicationDatabaseProvider) {
    return new AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory(module, applicationDatabaseProvider);
  }

  public static ICache provideDataCache$Ixvenix_1_0_23_36_release(AppModule instance,
      ApplicationDatabase applicationDatabase) {
    // A null ICache from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDataCache$Ixvenix_1_0_23_36_release(applicationDatabase));
  }
}
