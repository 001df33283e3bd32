/*
 * Base activity that the presenter-based activities extend, handling location permissions,
 * dialogs, toasts, locale sync and notification cancelling. A permission request runs
 * askForPermissions, which logs it and picks the list, then requestPermissions, which hands that
 * list to Dexter. The outcome is one of three: onSuccess when all are granted, a settings dialog
 * when any is permanently denied, or onFailure otherwise. The base context is wrapped by ViewPump,
 * and onStart re-applies the app language on screens that carry the language button.
 */
package ru.ixvenix.tracking.ui.base.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.app.Application
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.utils.AppLocaleResolver
import ru.ixvenix.tracking.utils.BarUtils
import ru.ixvenix.tracking.utils.ToastDrawer

/**
 * General actions:
 * - ask permissions
 * - show toast
 * - change language according to app settings
 *
 * Injects needed global classes through dagger.
 */
@SuppressLint("Registered")
abstract class BActivity : AppCompatActivity() {
    /**
     * Both fields read DaggerDi.appComponent during construction, so the component must exist
     * before any subclass is instantiated.
     */
    private val toastShower: ToastDrawer = DaggerDi.appComponent.toastDrawer
    protected val activityLogger: LoggerInterface = DaggerDi.appComponent.logger

    /**
     * Coarse and fine location, requested together as the foreground pair.
     */
    val GEO_PERMISSIONS = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Requested on its own, separate from the foreground pair.
     */
    val backgroundPermission = listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    // === Permissions ===
    fun foregroundPermissionsGranted(): Boolean = GEO_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun backgroundPermissionGranted(): Boolean {
        // Below Android 10 (Q) there is no separate background location permission
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        // Background location permission exists only on Android 10 (Q) and higher
        return backgroundPermission.all {
        ContextCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }}

    /**
     * Returns whether the foreground permissions are granted and,
     * if [requireBackground] is set, the background permission too
     */
    fun arePermissionsGranted(requireBackground: Boolean): Boolean {

        // The background check passes on any version below Android 10.
        val foregroundGranted = foregroundPermissionsGranted()
        val backgroundGranted = backgroundPermissionGranted()

        // Example: on Android 10 with foreground granted and background denied, requireBackground
        // true gives false, while false gives true.
        return if (requireBackground) foregroundGranted && backgroundGranted else foregroundGranted
    }

    fun askForPermissions(
        screen: LoggerInterface.ScreenTypes,
        requireBackground: Boolean, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null
    ) {
        activityLogger.logPermissionRequest(screen)
        // With requireBackground on Android 10 and above, only the background permission is
        // requested and the foreground pair is not. Below Android 10 the flag falls back to the
        // foreground pair.
        if (requireBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions(backgroundPermission, onSuccess, onFailure);
        } else {
            requestPermissions(GEO_PERMISSIONS, onSuccess, onFailure)
        }
    }


    fun requestPermissions(permissions: List<String>, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        Dexter.withContext(this).withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(
                    report: MultiplePermissionsReport
                ) {
                    // A permanent denial wins over the plain failure case, so onFailure is not
                    // called when the settings dialog is shown.
                    if (report.areAllPermissionsGranted()) {
                        onSuccess?.invoke()
                    } else if (report.isAnyPermissionPermanentlyDenied) {
                        showPermissionDeniedMessageDialog { openAppPermissionsSettings(this@BActivity) }
                    } else onFailure?.invoke()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // No rationale UI is shown; the request simply continues to the system prompt.
                    token.continuePermissionRequest()
                }

            }).onSameThread()
            .check()
    }


    /**
     * Not cancelable, so the positive button is the only way to close it, and that always runs the
     * callback.
     */
    internal fun showPermissionDeniedMessageDialog(callBack: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.permission_denied_title)
            .setMessage(R.string.permission_denied_message)
            .setCancelable(false)
            .setPositiveButton(R.string.action_open_settings) { dialog, _ ->
                dialog.dismiss()
                callBack()
            }
            .show()
    }

    fun openAppPermissionsSettings(context: Context) {
        //Open the specific App Info page:
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Needed because the passed context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }


    override fun attachBaseContext(newBase: Context?) {
        // Throws if the framework passes null. The wrapper lets ViewPump interceptors act on every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    fun showDialog(dialogFragment: DialogFragment, tag: String?=null): Boolean {
        val ft = supportFragmentManager.beginTransaction()
        // A non-null tag that is already in the fragment manager blocks a duplicate and returns
        // false. A null tag always adds.
        if (tag != null && supportFragmentManager.findFragmentByTag(tag) != null) {
            return false
        }
        ft.add(dialogFragment, tag)
        // commit is asynchronous, so the fragment is not attached yet when true is returned.
        ft.commit()
        return true
    }

    fun showToast(message: CharSequence?) {
        toastShower.drawToast(message)
    }

    fun showToast(stringId: Int) {
        toastShower.drawToast(getString(stringId))
    }

    override fun onStart() {
        super.onStart()
        try {
            // Only layouts containing btnLangEn take part in the language sync.
            if (findViewById<TextView>(R.id.btnLangEn) != null) {
                val lng = Application.applicationLang
                // Example: if the device resources say "ru" and applicationLang is "en", setLocale
                // switches the locale and recreate rebuilds the activity so resources reload.
                if (resources.configuration.locale.language != lng) {
                    AppLocaleResolver.setLocale(this, lng)
                    recreate()
                }
                // Still runs on the current instance even when recreate was just requested.
                BarUtils.init(this)
            }
        } catch (ignore: Exception) {
            // Any failure in the language sync is only logged at debug level and the activity
            // keeps starting.
            Log.d("BaseActivity", " Change Lang", ignore)
        }
    }

    fun cancelNotification(notificationId : Int) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the shown notification that has this id.
        notificationManager.cancel(notificationId)
    }

}
