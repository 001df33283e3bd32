/*
 * Sets up process-wide state when the app starts: the analytics logger, a static reference to this
 * instance, the dependency graph, the resolved language and a font-replacing inflation hook. The
 * companion keeps these values so other code can reach them without a context, and it also builds
 * Resources for a chosen locale. Its lateinit fields are filled only in onCreate, so reading them
 * or calling getCurrentLocaleResources with its default argument before that throws
 * UninitializedPropertyAccessException.
 */
package ru.ixvenix.tracking.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.util.Locale
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.YMLogger
import ru.ixvenix.tracking.utils.AppLocaleResolver

class Application : MultiDexApplication() {

    companion object {
        /**
         * Not assigned in onCreate, so it stays null until something else sets it.
         */
        var monitoringService: MonitoringService? = null
        /**
         * Filled in onCreate from AppLocaleResolver, after the dependency graph is initialised.
         */
        internal lateinit var applicationLang: String
        /**
         * Set to the running instance in onCreate, before DaggerDi.init runs.
         */
        internal lateinit var app: ru.ixvenix.tracking.app.Application

        /**
         * Method to manually return resources corresponds to the desiredLocale (language)
         * even while application is working in different (English for example) language mode.
         *
         * @return resources that corresponds to the desiredLocale
         */
        fun getLocalizedResources(context: Context, desiredLocale: Locale): Resources {
            // Copies the configuration so that changing the locale does not alter the one the
            // given context is using.
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(desiredLocale)
            // The new context resolves strings and other resources against conf, and the original
            // context is left as it was.
            val localizedContext = context.createConfigurationContext(conf)
            return localizedContext.resources
        }

        /**
         * Method to manually return resources that corresponds the current device language.
         *
         * @return resources that corresponds all translatable entities
         */
        fun getCurrentLocaleResources(appContext: Context = app.applicationContext): Resources {
            // Locale.getDefault() is the JVM default locale, which can differ from
            // applicationLang.
            return getLocalizedResources(appContext, Locale.getDefault())
        }
    }

    override fun onCreate() {
        super.onCreate()
        YMLogger.initYandexMetrica(this, "YOUR_APPMETRICA_API_KEY")
        app = this
        DaggerDi.init(applicationContext)
        applicationLang = AppLocaleResolver.getLocale(this)
        val fontPath = getString(R.string.font_normal)
        // From this point, inflated views get the font at R.string.font_normal by default, and a
        // view can pick another font with the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setDefaultFontPath(fontPath)
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
