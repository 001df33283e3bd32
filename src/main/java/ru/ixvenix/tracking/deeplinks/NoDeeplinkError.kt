/*
 * Thrown by DeeplinkProcessor.getFrom when the starting intent has no data URI.
 */
package ru.ixvenix.tracking.deeplinks

class NoDeeplinkError : Exception()
