/*
 * Centralises screen navigation, permission requests and background-work startup as static
 * helpers, together with the intent extra keys and request codes that the screens share. Screens
 * opened for a result use a distinct request code so the caller can tell the replies apart.
 * Helpers that replace the current screen finish the caller after starting the target. Opening an
 * active order first reschedules the periodic wake-up work, and services are always started as
 * foreground services.
 */
package ru.ixvenix.tracking.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.monitoring.AwakeServiceWork
import ru.ixvenix.tracking.monitoring.GpsUploaderService
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.screens.eula.EulaActivity
import ru.ixvenix.tracking.screens.help.HelpActivity
import ru.ixvenix.tracking.screens.history.HistoryActivity
import ru.ixvenix.tracking.screens.map.MapActivity
import ru.ixvenix.tracking.screens.order.OrderActivity
import ru.ixvenix.tracking.screens.search.SearchActivity
import ru.ixvenix.tracking.screens.splash.SplashActivity
import ru.ixvenix.tracking.screens.take.TakeOrderActivity

class RouterUtils() {
    companion object {
        /**
         * Extra keys read by the target screens; sender and receiver must use the same constant.
         */
        const val URL_EXTRA = "EXTRA_URL"
        const val ORDER_NUM_EXTRA = "EXTRA_ORDER_NUM"
        const val ORDER_EXTRA = "EXTRA_ORDER"
        const val POINT_EXTRA = "EXTRA_POINT"
        const val START_PARAMS_EXTRA = "EXTRA_START_PARAMS"

        /**
         * Request codes passed to startActivityForResult and requestPermissions; each reply comes
         * back under the code it was sent with.
         */
        const val ARRIVED_PI_REQUEST_CODE = 7
        const val TO_ORDER_PI_REQUEST_CODE = 8
        const val GOOGLE_SIGN_REQUEST_CODE = 2
        const val TAKE_ORDER_REQUEST_CODE = 3
        const val SPLASH_PERMISSIONS_REQUEST_CODE = 1
        const val PERMISSIONS_REQUEST_CODE = 13
        const val HELP_REQUEST_CODE = 9
        const val EULA_REQUEST_CODE = 10
        const val HISTORY_REQUEST_CODE = 11
        const val MAP_REQUEST_CODE = 12
        const val NOTIFICATION_ID_PERMISSION_SETTINGS = 16
        const val NOTIFICATION_ID_GEOLOCATION_REQUIRED = 16
        const val ID_OF_MONITORING_SERVICE = 4
        const val MONITORING_NOTIFICATION_REQUEST_CODE = 5
        const val NOTIFICATION_ID_MONITORING_SERVICE = 6
        const val AWAKE_SERVICE_WORK = "AWAKE_SERVICE_WORK"
        const val ID_UPLOADER_SERVICE = 15

        /**
         * Location permissions, coarse then fine.
         */
        val REQ_PERMISSIONS = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

            )
        /**
         * The three flags clear the existing task so Search becomes its root, and back does not
         * return to earlier screens. A null launchParams is still stored under START_PARAMS_EXTRA.
         */
        fun navToSearch(parent: AppCompatActivity, launchParams: Bundle? = null) {
            val intent = Intent(parent, SearchActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(START_PARAMS_EXTRA, launchParams)
            parent.startActivity(intent)
            ActivityCompat.finishAfterTransition(parent)
        }

        /**
         * The sign-in result returns to the parent's onActivityResult with
         * GOOGLE_SIGN_REQUEST_CODE.
         */
        fun loginWithGoogle(parent: AppCompatActivity, intent: Intent) {
            parent.startActivityForResult(intent, GOOGLE_SIGN_REQUEST_CODE)
        }

        /**
         * Cancels by tag before enqueueing, so repeated calls leave one tagged periodic request
         * rather than stacking copies. A 15-minute period is the shortest WorkManager accepts for
         * periodic work.
         */
        fun planServiceTask(context: Context) {
            val manager = WorkManager.getInstance(context)
            manager.cancelAllWorkByTag(AWAKE_SERVICE_WORK)
            val work = PeriodicWorkRequest.Builder(AwakeServiceWork::class.java, 15, TimeUnit.MINUTES)
                .addTag(AWAKE_SERVICE_WORK)
                .build()
            manager.enqueue(work)
        }

        /**
         * Schedules the wake-up work before opening the order screen, which replaces the whole
         * task like navToSearch.
         */
        fun navigateToActiveOrder(parent: AppCompatActivity, orderEntity: OrderEntity) {
            planServiceTask(parent)
            val intent = Intent(parent, OrderActivity::class.java)
            intent.putExtra(ORDER_EXTRA, orderEntity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            parent.startActivity(intent)
            ActivityCompat.finishAfterTransition(parent)
        }

        /**
         * Unlike navigateToActiveOrder, this keeps the caller open and awaits a
         * TAKE_ORDER_REQUEST_CODE result.
         */
        fun navigateToTakeOrder(parent: AppCompatActivity, orderEntity: OrderEntity) {
            val intent = Intent(parent, TakeOrderActivity::class.java)
            intent.putExtra(ORDER_EXTRA, orderEntity)
            parent.startActivityForResult(intent, TAKE_ORDER_REQUEST_CODE)
        }

        /**
         * The action is set only when actionArg is non-null, so the service can tell a plain start
         * from a command. The return value is true in every case.
         */
        fun startMonitoringService(ctxt: Context, actionArg: String? = null): Boolean {
            val intent = Intent(ctxt, MonitoringService::class.java)
            if (actionArg != null) {
                intent.action = actionArg
            }
            ContextCompat.startForegroundService(ctxt, intent)
            return true
        }

        fun navigateToHelp(parent: AppCompatActivity) {
            val intent = Intent(parent, HelpActivity::class.java)
            parent.startActivityForResult(intent, HELP_REQUEST_CODE)
        }

        /**
         * ACTION_DIAL only fills in the dialer, so no call permission is involved. NEW_TASK lets a
         * non-Activity context start it.
         */
        fun dialNumber(context: Context, phone: String) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${phone}")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun navigateToEula(parent: AppCompatActivity, url: String) {
            val intent = Intent(parent, EulaActivity::class.java)
            intent.putExtra(URL_EXTRA, url)
            parent.startActivityForResult(intent, EULA_REQUEST_CODE)
        }

        fun navigateToHistory(parent: AppCompatActivity, orderEntity: OrderEntity) {
            val intent = Intent(parent, HistoryActivity::class.java)
            intent.putExtra(ORDER_EXTRA, orderEntity)
            parent.startActivityForResult(intent, HISTORY_REQUEST_CODE)
        }

        fun navigateToMap(parent: AppCompatActivity) {
            val intent = Intent(parent, MapActivity::class.java)
            parent.startActivityForResult(intent, MAP_REQUEST_CODE)
        }

        /**
         * Results arrive under PERMISSIONS_REQUEST_CODE, not SPLASH_PERMISSIONS_REQUEST_CODE.
         */
        fun requestPermissions(parent: AppCompatActivity, permissions: Array<String>) {
            ActivityCompat.requestPermissions(parent, permissions, PERMISSIONS_REQUEST_CODE)
        }

        /**
         * Copies every entry of params into the intent so SplashActivity reads them as top-level
         * extras, then finishes the caller without clearing the task.
         */
        fun startAppWithDeepLink(parent: AppCompatActivity, params: Bundle) {
            val intent = Intent(parent, SplashActivity::class.java)
            parent.startActivity(intent.putExtras(params))
            ActivityCompat.finishAfterTransition(parent)
        }

        fun startAppPlain(parent: AppCompatActivity) {
            val intent = Intent(parent, SplashActivity::class.java)
            parent.startActivity(intent)
            ActivityCompat.finishAfterTransition(parent)
        }

        /**
         * ACTION_VIEW lets the system pick an app by the URL's scheme.
         */
        fun openUrlAddress(context: Context, url: String) {
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse(url)
            context.startActivity(openURL)
        }

        /**
         * Starts the uploader without an action, as a foreground service like the monitoring
         * service.
         */
        fun startUploaderService(ctxt: Context) {
            val intent = Intent(ctxt, GpsUploaderService::class.java)
            ContextCompat.startForegroundService(ctxt, intent)
        }
   }
}
