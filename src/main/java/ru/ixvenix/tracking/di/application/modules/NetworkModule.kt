/*
 * Assembles the HTTP stack. Gson becomes a converter factory, and that factory plus an OkHttp
 * client with authentication and logging interceptors forms a Retrofit builder. The builder
 * receives its base URL from preferences and yields ServerApi, which NetworkService wraps together
 * with connectivity status and the user cache. Every provider is a singleton, so the server
 * address is read once per component.
 */
package ru.ixvenix.tracking.di.application.modules

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.network.NetworkStateStatus
import ru.ixvenix.tracking.data.network.api.INetworkService
import ru.ixvenix.tracking.data.network.api.NetworkService
import ru.ixvenix.tracking.data.network.api.ServerApi
import ru.ixvenix.tracking.data.network.api.auth.AuthenticationInterceptor

@Module
class NetworkModule {

    /**
     * Returns the string stored under SERVER_URL_KEY in the default shared preferences, or URL
     * when that key is absent or holds null.
     */
    @Provides
    @Singleton
    internal fun providerServerUrl(context: Context): String =
            PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_URL_KEY, URL) ?: URL

    @Provides
    @Singleton
    internal fun provideServerApi(retrofit: Retrofit): ServerApi {
        return retrofit.create(ServerApi::class.java)
    }

    /**
     * This base URL overrides the URL constant that the builder was created with.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(builder: Retrofit.Builder, serverUrl: String): Retrofit {
        return builder
                .baseUrl(serverUrl)
                .build()
    }

    @Provides
    @Singleton
    internal fun provideRetrofitBuilder(
            converterFactory: Converter.Factory,
            userCacheInterface: UserCacheInterface
    ): Retrofit.Builder {
        val client = OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)

        // It is added before the logging interceptor, so OkHttp runs it first on each request.
        val authenticationInterceptor = AuthenticationInterceptor(userCacheInterface)
        if (!client.interceptors().contains(authenticationInterceptor)) {
            client.addInterceptor(authenticationInterceptor)
        }

        val interceptor = HttpLoggingInterceptor(httpLogger)
        // At level NONE the interceptor logs nothing. A higher level would send each line to
        // httpLogger, which writes it to Logcat under TAG.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        if (!client.interceptors().contains(interceptor)) {
            client.addInterceptor(interceptor)
        }

        // Calls are subscribed on the io scheduler by default, so callers need no subscribeOn for
        // network work.
        return Retrofit.Builder()
                .baseUrl(URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory)
                .client(client.build())
    }

    @Provides
    @Singleton
    internal fun provideConverterFactory(gson: Gson): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    /**
     * UPPER_CAMEL_CASE maps a field named orderId to the JSON key OrderId. Null fields are written
     * out, lenient parsing accepts loosely formed JSON, and the trailing Z in the date pattern
     * reads and writes a numeric zone offset such as +0300.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        return GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setPrettyPrinting()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .setLenient()
                .create()
    }

    @Provides
    @Singleton
    internal fun provideNetworkService(
            serverApi: ServerApi,
            networkStateStatus: NetworkStateStatus,
            userCacheInterface: UserCacheInterface
    )
            : INetworkService {
        return NetworkService(serverApi, networkStateStatus, userCacheInterface)
    }

    @Provides
    @Singleton
    internal fun provideNetworkState(context: Context) = NetworkStateStatus(context)


    val TAG = "NetworkModule"
    private val httpLogger = object: HttpLoggingInterceptor.Logger {
        override fun log(msg: String) {
            Log.d(TAG, msg)
        }
    }

    companion object {
        val URL = "https://api.example/tracking-mobile-api/api/v1/"

        private const val CONNECTION_TIMEOUT = 120L

        /** Setting that points the app at another server; the URL above when unset. */
        const val SERVER_URL_KEY = "server_url"
    }
}
