/*
 * Gives a TakeOrderPresenter six dependencies: an error handler, an orders handler, a logger, a
 * user cache, preferences and channels. The constructor and create take one provider for each, in
 * that order, and store them without calling them. injectMembers then calls get on each provider
 * once per call and assigns the values in the same order. The error handler goes via
 * BPresenter_MembersInjector and the other five via this class's static setters.
 */
package ru.ixvenix.tracking.screens.take;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.data.prefs.Preferences;
import ru.ixvenix.tracking.di.application.Channels;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;
import ru.ixvenix.tracking.ui.base.presenter.BPresenter_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TakeOrderPresenter_MembersInjector implements MembersInjector<TakeOrderPresenter> {
  private final Provider<ErrorHandler> eHandlerProvider;

  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<LoggerInterface> loggerProvider;

  private final Provider<UserCacheInterface> userCacheProvider;

  private final Provider<Preferences> prefsProvider;

  private final Provider<Channels> channelsProvider;

  public TakeOrderPresenter_MembersInjector(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<LoggerInterface> loggerProvider,
      Provider<UserCacheInterface> userCacheProvider, Provider<Preferences> prefsProvider,
      Provider<Channels> channelsProvider) {
    this.eHandlerProvider = eHandlerProvider;
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.loggerProvider = loggerProvider;
    this.userCacheProvider = userCacheProvider;
    this.prefsProvider = prefsProvider;
    this.channelsProvider = channelsProvider;
  }

  // The argument order is the same as the constructor's. All six providers have different types,
  // so passing them out of order fails to compile rather than injecting the wrong value.
  public static MembersInjector<TakeOrderPresenter> create(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<LoggerInterface> loggerProvider,
      Provider<UserCacheInterface> userCacheProvider, Provider<Preferences> prefsProvider,
      Provider<Channels> channelsProvider) {
    return new TakeOrderPresenter_MembersInjector(eHandlerProvider, ordersHandlerProvider, loggerProvider, userCacheProvider, prefsProvider, channelsProvider);
  }

  @Override
  public void injectMembers(TakeOrderPresenter instance) {
    // Each get happens right before its assignment. If a provider throws, the fields already
    // written earlier in this method stay set and the later ones are not written.
    BPresenter_MembersInjector.injectEHandler(instance, eHandlerProvider.get());
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectUserCache(instance, userCacheProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectChannels(instance, channelsProvider.get());
  }

  public static void injectOrdersHandler(TakeOrderPresenter instance,
      IOrdersHandler ordersHandler) {
    instance.ordersHandler = ordersHandler;
  }

  public static void injectLogger(TakeOrderPresenter instance, LoggerInterface logger) {
    instance.logger = logger;
  }

  public static void injectUserCache(TakeOrderPresenter instance, UserCacheInterface userCache) {
    instance.userCache = userCache;
  }

  public static void injectPrefs(TakeOrderPresenter instance, Preferences prefs) {
    // Stores the Preferences reference as given. The presenter's prefs field must be visible from
    // this package for this write to compile.
    instance.prefs = prefs;
  }

  public static void injectChannels(TakeOrderPresenter instance, Channels channels) {
    instance.channels = channels;
  }
}
