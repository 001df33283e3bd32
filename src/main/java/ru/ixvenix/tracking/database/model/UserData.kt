/*
 * Holds a user id and name; valid only when id contains non-whitespace characters.
 */
package ru.ixvenix.tracking.database.model

class UserData(
    val id: String
) {
    var name = ""

    fun isValid() = id.isNotBlank()
}
