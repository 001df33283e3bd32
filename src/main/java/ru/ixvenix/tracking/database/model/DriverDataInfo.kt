/*
 * Holds a driver's three name parts, compares them field by field, and joins them into one display
 * string.
 */
package ru.ixvenix.tracking.database.model

import java.io.Serializable

data class DriverDataInfo(
    val lastName: String,
    val firstName: String,
    val middleName: String?
) : Serializable {
    val name: String get() {
        // A null middle name leaves a trailing space, so A, B and null give "A B ".
        return "$lastName $firstName ${middleName ?: ""}"
    }

    override fun equals(other: Any?): Boolean {
        return other is DriverDataInfo
                && lastName == other.lastName
                && firstName == other.firstName
                && middleName == other.middleName
    }
}
