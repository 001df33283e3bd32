package ru.ixvenix.tracking.di.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.ixvenix.tracking.di.application.Channels;

/**
 * Supplies Channels from the AppModule; a new object on each get() unless the factory is wrapped.
 */
public final class AppModule_ProvideChannelsFactory implements Factory<Channels> {
  private final AppModule module;

  public AppModule_ProvideChannelsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Channels get() {
    return provideChannels(module);
  }

  public static AppModule_ProvideChannelsFactory create(AppModule module) {
    return new AppModule_ProvideChannelsFactory(module);
  }

  public static Channels provideChannels(AppModule instance) {
    // With no dependencies the module alone builds the object. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChannels());
  }
}
