/*
 * Provides the application-level objects, all rooted in the Context that DaggerDi.init passes to
 * the constructor: preferences, the user and data caches, a toast helper, an error handler, shared
 * channels and the logger. Every provider that needs a Context receives the one returned by
 * providerApplication, so the whole graph uses a single Context.
 */
package ru.ixvenix.tracking.di.application.modules

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixvenix.tracking.data.cache.Cache
import ru.ixvenix.tracking.data.cache.ICache
import ru.ixvenix.tracking.data.cache.UserCacheImpl
import ru.ixvenix.tracking.data.cache.UserCacheInterface
import ru.ixvenix.tracking.data.network.ErrorHandler
import ru.ixvenix.tracking.data.prefs.AppPreferences
import ru.ixvenix.tracking.data.prefs.Preferences
import ru.ixvenix.tracking.database.ApplicationDatabase
import ru.ixvenix.tracking.di.application.Channels
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.monitoring.logs.YMLogger
import ru.ixvenix.tracking.utils.ToastDrawer

@Module
class AppModule(private val context: Context) {

    @Provides
    @Singleton
    internal fun providerApplication(): Context = context

    @Provides
    @Singleton
    internal fun providerHandler(context: Context): ErrorHandler = ErrorHandler(context)

    /**
     * The Gson instance comes from NetworkModule, so cached user data uses the same
     * UPPER_CAMEL_CASE field naming and date format as network payloads.
     */
    @Provides
    @Singleton
    internal fun provideUserCache(
            applicationDatabase: ApplicationDatabase,
            preferences: Preferences,
            gson: Gson
    ): UserCacheInterface = UserCacheImpl(preferences, gson)

    @Provides
    @Singleton
    internal fun provideDataCache(applicationDatabase: ApplicationDatabase): ICache = Cache(applicationDatabase)

    @Provides
    @Singleton
    internal fun providerToastShower(context: Context): ToastDrawer = ToastDrawer(context)

    @Provides
    @Singleton
    fun provideSharedPrefs(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Singleton
    fun providePreferences(context: Context): Preferences = AppPreferences(context)

    @Provides
    @Singleton
    fun provideChannels(): Channels = Channels()

    /**
     * The device id is read only once, when the logger singleton is first created, and is stored
     * as the profile id. Requesting the logger also builds the user cache.
     */
    @Provides
    @Singleton
    fun provideLogger(context: Context, userCache: UserCacheInterface): LoggerInterface {
        return YMLogger().apply {
            setUserProfileID(userCache.getDeviceId())
        }
    }
}
