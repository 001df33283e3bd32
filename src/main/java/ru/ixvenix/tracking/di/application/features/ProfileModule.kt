/*
 * Supplies the profile repository and the handler that wraps it, both as singletons, so all
 * IProfileHandler users share one ProfileRepository.
 */
package ru.ixvenix.tracking.di.application.features

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixvenix.tracking.data.cache.ICache
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.network.api.INetworkService
import ru.ixvenix.tracking.handler.profile.IProfileHandler
import ru.ixvenix.tracking.handler.profile.ProfileHandler
import ru.ixvenix.tracking.repo.user.IProfileRepository
import ru.ixvenix.tracking.repo.user.ProfileRepository

@Module
class ProfileModule {

    @Provides
    @Singleton
    internal fun provideRepository(
            networkService: INetworkService,
            userCacheInterface: UserCacheInterface,
            cache: ICache
    ): IProfileRepository {
        // The repository is built from the user cache alone, which AppModule backs with
        // preferences and Gson.
        return ProfileRepository(userCacheInterface)
    }

    @Provides
    @Singleton
    internal fun provideInteractor(profileRepository: IProfileRepository): IProfileHandler {
        // The handler gets the singleton repository through its interface.
        return ProfileHandler(profileRepository)
    }
}
