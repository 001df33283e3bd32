/*
 * Injects a SplashPresenter with an error handler, a profile handler, an orders handler and a
 * logger. Each injectMembers call asks every stored provider once and assigns the results in that
 * order. The error handler goes through BPresenter_MembersInjector and the rest through the static
 * setters below. Here the profile handler comes before the orders handler, unlike in the search
 * injector, and the constructor and create take their provider arguments in that same order.
 */
package ru.ixvenix.tracking.screens.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.handler.profile.IProfileHandler;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;
import ru.ixvenix.tracking.ui.base.presenter.BPresenter_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<ErrorHandler> eHandlerProvider;

  private final Provider<IProfileHandler> profileHandlerProvider;

  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<LoggerInterface> loggerProvider;

  public SplashPresenter_MembersInjector(Provider<ErrorHandler> eHandlerProvider,
      Provider<IProfileHandler> profileHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<LoggerInterface> loggerProvider) {
    this.eHandlerProvider = eHandlerProvider;
    this.profileHandlerProvider = profileHandlerProvider;
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SplashPresenter> create(Provider<ErrorHandler> eHandlerProvider,
      Provider<IProfileHandler> profileHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<LoggerInterface> loggerProvider) {
    return new SplashPresenter_MembersInjector(eHandlerProvider, profileHandlerProvider, ordersHandlerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    BPresenter_MembersInjector.injectEHandler(instance, eHandlerProvider.get());
    injectProfileHandler(instance, profileHandlerProvider.get());
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  // This setter is static, so the profile handler can be set on an existing presenter without
  // going through the providers. A null instance throws NullPointerException.
  public static void injectProfileHandler(SplashPresenter instance,
      IProfileHandler profileHandler) {
    instance.profileHandler = profileHandler;
  }

  public static void injectOrdersHandler(SplashPresenter instance, IOrdersHandler ordersHandler) {
    instance.ordersHandler = ordersHandler;
  }

  public static void injectLogger(SplashPresenter instance, LoggerInterface logger) {
    instance.logger = logger;
  }
}
