/*
 * Unchecked failure whose message describes a server response that could not be parsed.
 */
package ru.ixvenix.tracking.data.exceptions

class CantParseServerResponse(msg: String) : RuntimeException(msg)
