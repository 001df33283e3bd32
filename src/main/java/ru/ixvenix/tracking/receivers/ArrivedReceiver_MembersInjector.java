/*
 * Sets the channels field of an ArrivedReceiver from a Provider of Channels. The constructor or
 * create stores the provider, and each injectMembers call fetches one value from it and passes
 * that value to injectChannels, which writes the field.
 */
package ru.ixvenix.tracking.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixvenix.tracking.di.application.Channels;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArrivedReceiver_MembersInjector implements MembersInjector<ArrivedReceiver> {
  private final Provider<Channels> channelsProvider;

  public ArrivedReceiver_MembersInjector(Provider<Channels> channelsProvider) {
    this.channelsProvider = channelsProvider;
  }

  public static MembersInjector<ArrivedReceiver> create(Provider<Channels> channelsProvider) {
    return new ArrivedReceiver_MembersInjector(channelsProvider);
  }

  @Override
  public void injectMembers(ArrivedReceiver instance) {
    injectChannels(instance, channelsProvider.get());
  }

  public static void injectChannels(ArrivedReceiver instance, Channels channels) {
    instance.channels = channels;
  }
}
