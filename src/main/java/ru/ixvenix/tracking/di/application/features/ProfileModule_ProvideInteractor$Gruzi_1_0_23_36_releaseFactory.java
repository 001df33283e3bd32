/*
 * Produces an IProfileHandler. get() resolves the IProfileRepository from its provider and hands
 * it, together with the ProfileModule, to the static provide method, which calls the module and
 * refuses a null result.
 */
package ru.ixvenix.tracking.di.application.features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.handler.profile.IProfileHandler;
import ru.ixvenix.tracking.repo.user.IProfileRepository;

/**
 * Supplies the IProfileHandler over the profile repository. Each get() calls the module again.
 */
public final class ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory implements Factory<IProfileHandler> {
  private final ProfileModule module;

  /**
   * Resolved on every get(); whether the same repository comes back depends on this provider
   * alone.
   */
  private final Provider<IProfileRepository> profileRepositoryProvider;

  public ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory(ProfileModule module,
      Provider<IProfileRepository> profileRepositoryProvider) {
    this.module = module;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public IProfileHandler get() {
    return provideInteractor$Ixvenix_1_0_23_36_release(module, profileRepositoryProvider.get());
  }

  public static ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory create(
      ProfileModule module, Provider<IProfileRepository> profileRepositoryProvider) {
    // Building the factory resolves nothing; the repository is requested only when get() runs.
    return new ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory(module, profileRepositoryProvider);
  }

  public static IProfileHandler provideInteractor$Ixvenix_1_0_23_36_release(ProfileModule instance,
      IProfileRepository profileRepository) {
    // NullPointerException is thrown if the module returns null for the handler.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor$Ixvenix_1_0_23_36_release(profileRepository));
  }
}
