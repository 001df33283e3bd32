/*
 * Populates four fields of an existing MonitoringService from their providers: orders handler,
 * channels, logger and preferences. injectMembers fetches and assigns them in that fixed order,
 * with one provider call each. The static inject methods write a single field from a value the
 * caller already holds. The orders handler and logger types match those injected into
 * GpsUploaderService, so whether the two services share instances rests on how those providers are
 * bound.
 */
package ru.ixvenix.tracking.monitoring;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.prefs.Preferences;
import ru.ixvenix.tracking.di.application.Channels;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;

public final class MonitoringService_MembersInjector implements MembersInjector<MonitoringService> {
  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<Channels> channelsProvider;

  private final Provider<LoggerInterface> loggerProvider;

  private final Provider<Preferences> preferencesProvider;

  public MonitoringService_MembersInjector(Provider<IOrdersHandler> ordersHandlerProvider,
      Provider<Channels> channelsProvider, Provider<LoggerInterface> loggerProvider,
      Provider<Preferences> preferencesProvider) {
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.channelsProvider = channelsProvider;
    this.loggerProvider = loggerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MonitoringService> create(
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<Channels> channelsProvider,
      Provider<LoggerInterface> loggerProvider, Provider<Preferences> preferencesProvider) {
    return new MonitoringService_MembersInjector(ordersHandlerProvider, channelsProvider, loggerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MonitoringService instance) {
    // The fields are not set as a unit: if a later provider throws, the fields already assigned
    // keep their new values and the rest keep their prior ones.
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectChannels(instance, channelsProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectOrdersHandler(MonitoringService instance,
      IOrdersHandler ordersHandler) {
    instance.ordersHandler = ordersHandler;
  }

  public static void injectChannels(MonitoringService instance, Channels channels) {
    instance.channels = channels;
  }

  public static void injectLogger(MonitoringService instance, LoggerInterface logger) {
    instance.logger = logger;
  }

  public static void injectPreferences(MonitoringService instance, Preferences preferences) {
    // Like the other inject methods, this writes the package-visible field directly with no check
    // on the value.
    instance.preferences = preferences;
  }
}
