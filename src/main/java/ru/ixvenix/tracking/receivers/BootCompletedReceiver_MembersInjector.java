/*
 * Gives a BootCompletedReceiver its logger. Each injectMembers call asks the stored provider for
 * one LoggerInterface, and injectLogger writes it straight into the receiver's field.
 */
package ru.ixvenix.tracking.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<LoggerInterface> loggerProvider;

  public BootCompletedReceiver_MembersInjector(Provider<LoggerInterface> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<LoggerInterface> loggerProvider) {
    return new BootCompletedReceiver_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(BootCompletedReceiver instance, LoggerInterface logger) {
    // This writes the field directly, so the logger field must be visible within this package. A
    // null instance throws NullPointerException here.
    instance.logger = logger;
  }
}
