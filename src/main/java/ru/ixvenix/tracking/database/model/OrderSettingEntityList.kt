/*
 * Holds per-order settings with defaults: a 1000-metre minimum radius, 15-second timer and update
 * interval, and no wait.
 */
package ru.ixvenix.tracking.database.model

import java.io.Serializable

data class OrderSettingEntityList(
    var minimumRadiusMeters: Int = 1000,
    var advanceButtonTimerSeconds: Int = 15,
    var minimumUpdateIntervalSeconds: Int = 15,
    var urlEula: String = "",
    var urlPolicy: String = "",
    var waitingHoursAfterUnloading: Int = 0
) : Serializable
