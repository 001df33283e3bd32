/*
 * Builds the LoggerInterface through AppModule from a Context and the user cache. get() resolves
 * both providers, the Context first, and passes them to the static provideLogger, which rejects a
 * null logger.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;

/**
 * Supplies the LoggerInterface from a Context and the user cache. Each get() calls the module again.
 */
public final class AppModule_ProvideLoggerFactory implements Factory<LoggerInterface> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * This is the same user cache type that the orders and profile repositories take; this provider
   * decides whether the logger shares that instance.
   */
  private final Provider<UserCacheInterface> userCacheProvider;

  public AppModule_ProvideLoggerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<UserCacheInterface> userCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public LoggerInterface get() {
    return provideLogger(module, contextProvider.get(), userCacheProvider.get());
  }

  public static AppModule_ProvideLoggerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<UserCacheInterface> userCacheProvider) {
    return new AppModule_ProvideLoggerFactory(module, contextProvider, userCacheProvider);
  }

  public static LoggerInterface provideLogger(AppModule instance, Context context,
      UserCacheInterface userCache) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLogger(context, userCache));
  }
}
