/*
 * Network failure subtype raised when the API itself cannot be reached.
 */
package ru.ixvenix.tracking.data.exceptions

class AbsenceOfConnectionToApiException(message: String = "") : AbsenceOfNetworkException(message)
