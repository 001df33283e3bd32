/*
 * Lists the two kinds of app event: tracking and a button press.
 */
package ru.ixvenix.tracking.database.model

enum class AppEventType {
    TRACK,
    PUSH_BUTTON
}
