/*
 * Supplies the ApplicationDatabase. get() resolves a Context and passes it to DatabaseModule
 * through the static helper, which checks the returned database for null.
 */
package ru.ixvenix.tracking.di.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.database.ApplicationDatabase;

/**
 * Supplies the Room ApplicationDatabase from a Context; each get() builds it anew unless wrapped.
 */
public final class DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory implements Factory<ApplicationDatabase> {
  private final DatabaseModule module;

  /**
   * Asked on each get(); since nothing is kept here, two get() calls lead to two module calls.
   */
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationDatabase get() {
    return provideDatabase$Ixvenix_1_0_23_36_release(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory create(
      DatabaseModule module, Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory(module, contextProvider);
  }

  public static ApplicationDatabase provideDatabase$Ixvenix_1_0_23_36_release(
      DatabaseModule instance, Context context) {
    // NullPointerException if the module returns null instead of a database.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase$Ixvenix_1_0_23_36_release(context));
  }
}
