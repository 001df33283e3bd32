/*
 * Fills the logger field of an AwakeServiceWork that already exists, taking the LoggerInterface
 * from its provider; nothing here constructs the object.
 */
package ru.ixvenix.tracking.monitoring;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;

public final class AwakeServiceWork_MembersInjector implements MembersInjector<AwakeServiceWork> {
  private final Provider<LoggerInterface> loggerProvider;

  public AwakeServiceWork_MembersInjector(Provider<LoggerInterface> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<AwakeServiceWork> create(Provider<LoggerInterface> loggerProvider) {
    return new AwakeServiceWork_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(AwakeServiceWork instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(AwakeServiceWork instance, LoggerInterface logger) {
    // Writes the package-visible field directly, with no check on the value.
    instance.logger = logger;
  }
}
