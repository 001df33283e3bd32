/*
 * Stores the logged-in user as Gson JSON in Preferences, along with a single agreed order value.
 * It also exposes the device's ANDROID_ID, read once when the object is built. updateUser writes
 * the JSON that getUser parses back, and after clearUser the next getUser throws
 * AbsenceLoggedException.
 */
package ru.ixvenix.tracking.data.cache

import android.provider.Settings
import com.google.gson.Gson
import ru.ixvenix.tracking.data.exceptions.AbsenceLoggedException
import ru.ixvenix.tracking.data.prefs.Preferences
import ru.ixvenix.tracking.database.model.UserData
import ru.ixvenix.tracking.di.DaggerDi

class UserCacheImpl(
        private val sharedPreferences: Preferences,
        private val gson: Gson) : UserCacheInterface {


        override fun getUser(): UserData {
                // Gson yields null when no user JSON is stored, for example after clearUser, so
                // that case reaches the throw on the next line.
                val user: UserData? = gson.fromJson(sharedPreferences.user, UserData::class.java)
                val userData = user ?: throw AbsenceLoggedException()
                if (!userData.isValid()) throw AbsenceLoggedException()
                return userData
        }

        override fun clearUser() {
                sharedPreferences.user = null
        }

        override fun updateUser(newUser: UserData): UserData {
                sharedPreferences.user = gson.toJson(newUser)
                return newUser
        }

        /**
         * This value is read during construction, so DaggerDi.appComponent must already be
         * initialised by then, and getDeviceId never reads it again.
         */
        private val deviceId: String =
                Settings.Secure.getString(DaggerDi.appComponent.applicationContext.contentResolver,
                        Settings.Secure.ANDROID_ID)

        override fun getDeviceId() = deviceId

        /**
         * Only one order value is kept, so this is true only for the order most recently passed to
         * saveAgreementForOrder.
         */
        override fun checkAgreementForOrder(order: String):Boolean {
                return sharedPreferences.order == order
        }

        override fun saveAgreementForOrder(order: String) {
                sharedPreferences.order = order
        }

        companion object {
                const val KEY_USER = "USER"
                const val ORDER = "ORDER"
        }
}
