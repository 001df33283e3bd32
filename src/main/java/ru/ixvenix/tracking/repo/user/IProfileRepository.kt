/*
 * Declares the profile contract: a Single-based user lookup, two login overloads that each emit
 * the stored UserData, and a synchronous device id.
 */
package ru.ixvenix.tracking.repo.user

import io.reactivex.Single
import ru.ixvenix.tracking.database.model.UserData

interface IProfileRepository {

    fun getUserData(): Single<UserData>
    fun loginBy(login: String, password: String): Single<UserData>
    fun loginBy(user: UserData): Single<UserData>
    fun getDeviceId(): String

}
