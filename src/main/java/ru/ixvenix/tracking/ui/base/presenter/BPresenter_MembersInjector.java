/*
 * Sets a BPresenter's error-handler field through Dagger: the stored Provider supplies an
 * ErrorHandler, and injectMembers hands it to the static injectEHandler, which assigns it.
 */
package ru.ixvenix.tracking.ui.base.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.ui.base.views.IView;

public final class BPresenter_MembersInjector<V extends IView> implements MembersInjector<BPresenter<V>> {
  private final Provider<ErrorHandler> eHandlerProvider;

  public BPresenter_MembersInjector(Provider<ErrorHandler> eHandlerProvider) {
    this.eHandlerProvider = eHandlerProvider;
  }

  public static <V extends IView> MembersInjector<BPresenter<V>> create(
      Provider<ErrorHandler> eHandlerProvider) {
    return new BPresenter_MembersInjector<V>(eHandlerProvider);
  }

  @Override
  public void injectMembers(BPresenter<V> instance) {
    // The provider is queried on every injection, so whether presenters share one ErrorHandler
    // depends on the provider's scope.
    injectEHandler(instance, eHandlerProvider.get());
  }

  public static <V extends IView> void injectEHandler(BPresenter<V> instance, ErrorHandler eHandler) {
    // Assigning directly requires eHandler to be non-private in this package.
    instance.eHandler = eHandler;
  }
}
