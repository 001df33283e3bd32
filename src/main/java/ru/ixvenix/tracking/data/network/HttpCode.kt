/*
 * Holds named HTTP status code constants; only not found, 404, is defined.
 */
package ru.ixvenix.tracking.data.network

class HttpCode {
    companion object {
        const val HTTP_NOT_FOUND = 404
    }
}
