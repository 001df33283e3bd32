/*
 * Implements the profile contract by passing each call to the user cache. Lookups and logins run
 * inside the inherited exec helper so callers receive a Single, while the device id is read from
 * the cache directly. Both login overloads end in the same updateUser call, and the Single emits
 * what that call returns.
 */
package ru.ixvenix.tracking.repo.user

import io.reactivex.Single
import javax.inject.Singleton
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.database.model.UserData
import ru.ixvenix.tracking.repo.ARepository

@Singleton
class ProfileRepository(
        private val userCacheInterface: UserCacheInterface
) : ARepository(), IProfileRepository {

    override fun getDeviceId(): String {
        return userCacheInterface.getDeviceId()
    }

    override fun getUserData(): Single<UserData> {
        return exec {
           return@exec userCacheInterface.getUser()
        }
    }

    override fun loginBy(loginData: String, password: String): Single<UserData> {
        return exec {
            // Builds a UserData from the BEARER constant, sets only its name from the login, and
            // stores it through the cache.
            return@exec userCacheInterface.updateUser(UserData(BEARER).apply { name = loginData })
        }
    }

    override fun loginBy(user: UserData): Single<UserData> {
        return exec {
            return@exec userCacheInterface.updateUser(user)
        }
    }

    companion object {
        const val BEARER = "Bearer ..."
    }
}
