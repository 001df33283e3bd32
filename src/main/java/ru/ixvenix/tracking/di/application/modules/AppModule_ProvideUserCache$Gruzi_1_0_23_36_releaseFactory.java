/*
 * Assembles the UserCacheInterface from three resolved dependencies: the ApplicationDatabase,
 * Preferences and Gson. get() asks the providers in that order and passes the results, with the
 * module, to the static provide method. That method calls AppModule and throws if it returns null.
 */
package ru.ixvenix.tracking.di.application.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.prefs.Preferences;
import ru.ixvenix.tracking.database.ApplicationDatabase;

/**
 * Supplies the UserCacheInterface from the database, preferences and Gson; nothing is cached here.
 */
public final class AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory implements Factory<UserCacheInterface> {
  private final AppModule module;

  private final Provider<ApplicationDatabase> applicationDatabaseProvider;

  /**
   * Resolved on each get() together with the database and Gson, so the module always receives all
   * three in one call.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory(AppModule module,
      Provider<ApplicationDatabase> applicationDatabaseProvider,
      Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationDatabaseProvider = applicationDatabaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserCacheInterface get() {
    // If any provider throws, the module is not called and no cache is returned.
    return provideUserCache$Ixvenix_1_0_23_36_release(module, applicationDatabaseProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory create(AppModule module,
      Provider<ApplicationDatabase> applicationDatabaseProvider,
      Provider<Preferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory(module, applicationDatabaseProvider, preferencesProvider, gsonProvider);
  }

  public static UserCacheInterface provideUserCache$Ixvenix_1_0_23_36_release(AppModule instance,
      ApplicationDatabase applicationDatabase, Preferences preferences, Gson gson) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserCache$Ixvenix_1_0_23_36_release(applicationDatabase, preferences, gson));
  }
}
