/*
 * Thrown when the cache holds no valid logged-in user.
 */
package ru.ixvenix.tracking.data.exceptions

class AbsenceLoggedException : Exception()
