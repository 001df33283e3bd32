/*
 * Unchecked failure, without a message, raised when a route is absent.
 */
package ru.ixvenix.tracking.data.exceptions

class AbsenceRouteException : RuntimeException()
