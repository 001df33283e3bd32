/*
 * Fills three dependencies of a MapPresenter from providers held since construction. Each
 * injectMembers call pulls one value from every provider in a fixed order. The error handler comes
 * first, through BPresenter_MembersInjector, then the orders handler and the channels through this
 * class's own static setters. Those setters can also be called alone to set one field without
 * using the providers.
 */
package ru.ixvenix.tracking.screens.map;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.di.application.Channels;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.ui.base.presenter.BPresenter_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
  private final Provider<ErrorHandler> eHandlerProvider;

  private final Provider<IOrdersHandler> ordersHandlerProvider;

  private final Provider<Channels> channelsProvider;

  public MapPresenter_MembersInjector(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<Channels> channelsProvider) {
    this.eHandlerProvider = eHandlerProvider;
    this.ordersHandlerProvider = ordersHandlerProvider;
    this.channelsProvider = channelsProvider;
  }

  public static MembersInjector<MapPresenter> create(Provider<ErrorHandler> eHandlerProvider,
      Provider<IOrdersHandler> ordersHandlerProvider, Provider<Channels> channelsProvider) {
    return new MapPresenter_MembersInjector(eHandlerProvider, ordersHandlerProvider, channelsProvider);
  }

  @Override
  public void injectMembers(MapPresenter instance) {
    // The error-handler field is written by BPresenter_MembersInjector.injectEHandler, the same
    // static method the other presenter injectors call, rather than by a setter in this class.
    BPresenter_MembersInjector.injectEHandler(instance, eHandlerProvider.get());
    injectOrdersHandler(instance, ordersHandlerProvider.get());
    injectChannels(instance, channelsProvider.get());
  }

  public static void injectOrdersHandler(MapPresenter instance, IOrdersHandler ordersHandler) {
    instance.ordersHandler = ordersHandler;
  }

  public static void injectChannels(MapPresenter instance, Channels channels) {
    instance.channels = channels;
  }
}
