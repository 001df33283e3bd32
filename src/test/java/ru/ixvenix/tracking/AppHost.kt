package ru.ixvenix.tracking

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.di.application.modules.NetworkModule
import ru.ixvenix.tracking.screens.dialog.StateDialog
import ru.ixvenix.tracking.screens.order.OrderPresenter
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.screens.splash.SplashPresenter
import ru.ixvenix.tracking.stubserver.StubServer
import java.time.Duration

/**
 * The part of Android's host that Robolectric leaves to the test: creating the declared content
 * providers, answering the permission dialog, starting the activities that the app asks for, and
 * letting the main looper and the app's background threads run until the app settles.
 */
object AppHost {
    /**
     * A getter, not a stored value: this object outlives a test, and each test gets a new
     * application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication() as Application

    val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Creates every content provider the manifest declares, as Android does before the app runs. */
    fun startProviders() {
        // Android names the app's process after the package when the manifest names none; Robolectric
        // leaves it null, and WorkManager then takes the process for a secondary one and runs no work.
        app.applicationInfo.processName = app.packageName
        // Without GET_PROVIDERS the package info lists no providers.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Null when the manifest declares none. Acquiring a client creates the provider; closing
        // the client leaves the provider created.
        info.providers?.forEach { provider ->
            app.contentResolver.acquireContentProviderClient(provider.authority)?.close()
        }
    }

    /** The device the app runs on: its declared providers created, and an ANDROID_ID (Robolectric leaves none). */
    fun boot(deviceId: String) {
        startProviders()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    fun grantLocation(background: Boolean = false) {
        // Granted straight away on the shadow, so no permission dialog is shown.
        shadowOf(app).grantPermissions(*LOCATION)
        if (background) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /** Points the app at the stub server through the setting that NetworkModule reads. */
    fun pointAt(server: StubServer) {
        // commit rather than apply, so the URL is stored before the app reads it in the next step.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(NetworkModule.SERVER_URL_KEY, server.url()).commit()
    }

    /** Runs the main looper while background threads work, until [done] holds or time runs out. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        // Wall-clock time, because the main looper's clock only moves when the test advances it,
        // while the io threads run in real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs what background threads posted back to the main thread, such as Rx results
            // observed there.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Gives the background threads time to work between passes.
            Thread.sleep(20)
        }
        // One more pass after the deadline, so a result posted at the last moment still counts.
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Lets the app run for a while without waiting for anything in particular. */
    fun settle(ms: Long = 300) {
        // The condition never holds, so this always waits the full time.
        waitUntil(ms) { false }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(cls, intent ?: Intent(app, cls))
        controller.setup()
        settle()
        return controller
    }

    /** The activity the given one started last, if any. */
    fun startedBy(activity: Activity): Intent? = shadowOf(activity).peekNextStartedActivity()

    /** Waits until [activity] starts another one and launches it as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(activity: Activity, timeoutMs: Long = 10_000): ActivityController<out Activity>? {
        // peek leaves the start recorded; the next line takes it off, so a later follow waits for
        // a new start.
        if (!waitUntil(timeoutMs) { startedBy(activity) != null }) return null
        val intent = shadowOf(activity).nextStartedActivity
        // Needs an explicit intent; an implicit one has no component and fails here.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(cls, intent)
    }

    fun stateDialog(activity: AppCompatActivity): StateDialog? =
        activity.supportFragmentManager.findFragmentByTag(StateDialog.TAG) as StateDialog?

    fun dialogs(activity: AppCompatActivity): List<DialogFragment> =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    /** Starts the app from its launcher (which signs in) and returns the search screen it opens. */
    fun openSearch(): SearchActivity =
        follow(launch(SplashActivity::class.java).get())!!.get() as SearchActivity

    /** Types [code] into the search screen's code field and taps the search button. */
    fun search(screen: SearchActivity, code: String) {
        screen.binding.edtCode.setText(code)
        screen.binding.btnSearch.performClick()
    }

    /** The order the app has stored as active, read through its own handler; null when none. */
    fun activeOrder(): OrderEntity? =
        appPresenter().ordersHandler.getActiveOrder()
            .toMaybe().onErrorComplete().subscribeOn(Schedulers.io()).blockingGet()

    /** Runs the next start of [cls] that the app asked for (ShadowApplication records it), as Android would. */
    fun <T : Service> runStarted(cls: Class<T>): ServiceController<T>? {
        while (true) {
            // Taking a start consumes it, so starts of other services met on the way are dropped.
            // Null once none are left.
            val start = shadowOf(app).nextStartedService ?: return null
            // Flags 0 and start id 1, as for a service's first start.
            if (start.component?.className == cls.name) return Robolectric.buildService(cls, start).create().startCommand(0, 1)
        }
    }

    /** Signs in, fetches [orderNum] from the server and accepts it through the app's own handlers. */
    fun acceptOrder(orderNum: String): OrderEntity {
        // The splash presenter is built only to reach its injected profile handler.
        SplashPresenter().also { DaggerDi.appComponent.inject(it) }.profileHandler.signIn("", "").await()
        val orders = appPresenter().ordersHandler
        return orders.acceptOrder(orders.getOrder(orderNum).await()).await()
    }

    /** A presenter injected the way the app injects its own: the app's orders handler and Channels. */
    fun appPresenter(): OrderPresenter = OrderPresenter().also { DaggerDi.appComponent.inject(it) }

    /**
     * The device's GPS reports a fix, a minute after the last one (the location request's interval),
     * and again every two seconds until [done] holds: the app's location worker subscribes to the
     * updates a moment after it has asked for them.
     */
    fun feedLocation(lat: Double, lng: Double, done: () -> Boolean = { true }): Boolean {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // A fix simulated before the app has asked for GPS updates reaches nobody.
        waitUntil { locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        // At most five fixes, each followed by 2 s of waiting, so about 10 s before giving up.
        repeat(5) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lng; accuracy = 5f
                // Both times come from the shadow clock that was just advanced, so the fix is as
                // new as that clock.
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            }
            locations.simulateLocation(fix)
            if (waitUntil(2_000, done)) return true
        }
        return false
    }
}

/** The app's work off the main thread (Room refuses the main thread), waited for. */
fun <T> Single<T>.await(): T = subscribeOn(Schedulers.io()).blockingGet()
