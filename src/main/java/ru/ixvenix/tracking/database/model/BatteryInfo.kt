/*
 * Holds a battery charge percentage and an optional status text.
 */
package ru.ixvenix.tracking.database.model

class BatteryInfo(val percents: Int, val batteryStatus: String?)
