/*
 * Sets the orders handler and logger fields on a GpsUploaderService that already exists, taking
 * one value from each provider per injection. The static inject methods set a single field from a
 * value the caller already holds, without going through the providers.
 */
package ru.ixvenix.tracking.monitoring;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;

public final class GpsUploaderService_MembersInjector implements MembersInjector<GpsUploaderService> {
  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<LoggerInterface> loggerProvider;

  public GpsUploaderService_MembersInjector(Provider<IOrdersHandler> ordersHandlerProvider,
      Provider<LoggerInterface> loggerProvider) {
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<GpsUploaderService> create(
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<LoggerInterface> loggerProvider) {
    return new GpsUploaderService_MembersInjector(ordersHandlerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(GpsUploaderService instance) {
    // The orders handler is assigned before the logger, and each provider's get() runs once per
    // injectMembers call.
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectOrdersHandler(GpsUploaderService instance,
      IOrdersHandler ordersHandler) {
    // Direct field write; any value, including null, is stored as given.
    instance.ordersHandler = ordersHandler;
  }

  public static void injectLogger(GpsUploaderService instance, LoggerInterface logger) {
    instance.logger = logger;
  }
}
