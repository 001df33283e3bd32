/*
 * Declares profile operations: sign-in by credentials or by a UserData object, the device id, and
 * loading user data.
 */
package ru.ixvenix.tracking.handler.profile

import io.reactivex.Single
import ru.ixvenix.tracking.database.model.UserData

interface IProfileHandler {

    fun signIn(logIn: String, pswd: String) : Single<UserData>

    fun signIn(user: UserData) : Single<UserData>

    fun getDeviceId() : String

    fun getUserData() : Single<UserData>

}
