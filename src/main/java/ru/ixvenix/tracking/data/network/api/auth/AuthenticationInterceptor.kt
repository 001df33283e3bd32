/*
 * Adds an Authorization header to outgoing OkHttp requests, using the id of the cached user as the
 * token. A request that already carries the header, or one made while no user is cached, goes on
 * unchanged.
 */
package ru.ixvenix.tracking.data.network.api.auth

import okhttp3.Interceptor
import okhttp3.Response

import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.exceptions.AbsenceLoggedException

/**
 * Puts the signed-in user's token into the Authorization header of requests that carry none.
 */
class AuthenticationInterceptor(private val userCache: UserCacheInterface) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AUTHORIZATION) != null) return chain.proceed(request)
        val token = try {
            userCache.getUser().id
        } catch (e: AbsenceLoggedException) {
            // With no cached user the request is still sent, only without the header.
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, token).build())
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
