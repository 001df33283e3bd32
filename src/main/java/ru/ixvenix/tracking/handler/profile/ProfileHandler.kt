/*
 * Implements IProfileHandler by delegating every call to the injected IProfileRepository. Both
 * signIn overloads map to the repository's loginBy overloads, and getDeviceId returns a plain
 * String synchronously.
 */
package ru.ixvenix.tracking.handler.profile

import io.reactivex.Single
import javax.inject.Singleton
import ru.ixvenix.tracking.database.model.UserData
import ru.ixvenix.tracking.repo.user.IProfileRepository

@Singleton
class ProfileHandler(private val profileRepository: IProfileRepository) : IProfileHandler {

    override fun getDeviceId() = profileRepository.getDeviceId()

    override fun signIn(logIn: String, pswd: String) = profileRepository.loginBy(logIn, pswd)

    override fun signIn(user: UserData) = profileRepository.loginBy(user)

    override fun getUserData() = profileRepository.getUserData()
}
