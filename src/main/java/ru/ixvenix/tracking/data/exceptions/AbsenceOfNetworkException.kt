/*
 * Unchecked base for network failures, with an optional message.
 */
package ru.ixvenix.tracking.data.exceptions

open class AbsenceOfNetworkException(message: String = "") : RuntimeException(message)
