/*
 * Wires a SearchPresenter with five dependencies held as providers: an error handler, orders and
 * profile handlers, a logger and a user cache. Construction only stores the providers.
 * injectMembers fetches each value with one get call and writes it to the presenter. It starts
 * with the error handler via BPresenter_MembersInjector, then uses this class's four static
 * setters in the constructor's parameter order. Those setters may also be called directly to
 * replace a single field.
 */
package ru.ixvenix.tracking.screens.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.handler.profile.IProfileHandler;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;
import ru.ixvenix.tracking.ui.base.presenter.BPresenter_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<ErrorHandler> eHandlerProvider;

  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<IProfileHandler> profileHandlerProvider;

  private final Provider<LoggerInterface> loggerProvider;

  private final Provider<UserCacheInterface> userCacheProvider;

  public SearchPresenter_MembersInjector(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider,
      Provider<IProfileHandler> profileHandlerProvider, Provider<LoggerInterface> loggerProvider,
      Provider<UserCacheInterface> userCacheProvider) {
    this.eHandlerProvider = eHandlerProvider;
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.profileHandlerProvider = profileHandlerProvider;
    this.loggerProvider = loggerProvider;
    this.userCacheProvider = userCacheProvider;
  }

  public static MembersInjector<SearchPresenter> create(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider,
      Provider<IProfileHandler> profileHandlerProvider, Provider<LoggerInterface> loggerProvider,
      Provider<UserCacheInterface> userCacheProvider) {
    return new SearchPresenter_MembersInjector(eHandlerProvider, ordersHandlerProvider, profileHandlerProvider, loggerProvider, userCacheProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // This runs first, so the field handled by the base presenter injector is set before any
    // search-specific field. If this get throws, none of this call's five assignments happens.
    BPresenter_MembersInjector.injectEHandler(instance, eHandlerProvider.get());
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectProfileHandler(instance, profileHandlerProvider.get());
    injectLogger(instance, loggerProvider.get());
    // This is the last step. If an earlier get throws, the user cache is not written and the field
    // keeps whatever value it held before.
    injectUserCache(instance, userCacheProvider.get());
  }

  public static void injectOrdersHandler(SearchPresenter instance, IOrdersHandler ordersHandler) {
    instance.ordersHandler = ordersHandler;
  }

  public static void injectProfileHandler(SearchPresenter instance, IProfileHandler profileHandler) {
    instance.profileHandler = profileHandler;
  }

  public static void injectLogger(SearchPresenter instance, LoggerInterface logger) {
    instance.logger = logger;
  }

  public static void injectUserCache(SearchPresenter instance, UserCacheInterface userCache) {
    instance.userCache = userCache;
  }
}
