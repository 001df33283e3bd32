/*
 * Contract for caching the current user, the device identifier and agreement to a single order.
 */
package ru.ixvenix.tracking.data.cache

import ru.ixvenix.tracking.database.model.UserData

interface UserCacheInterface {
        fun getUser(): UserData
        fun clearUser()
        fun updateUser(newUser: UserData) : UserData
        fun getDeviceId(): String
        fun checkAgreementForOrder(order: String):Boolean
        fun saveAgreementForOrder(order: String)
}
