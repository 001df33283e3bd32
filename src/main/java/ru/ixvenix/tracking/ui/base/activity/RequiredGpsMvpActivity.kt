package ru.ixvenix.tracking.ui.base.activity

import android.content.Context
import android.location.LocationManager

import androidx.databinding.ViewDataBinding

import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.presenter.InterfacePresenter
import ru.ixvenix.tracking.ui.base.views.IView

/**
 * A screen whose actions need the location permissions and GPS turned on.
 */
abstract class RequiredGpsMvpActivity<B : ViewDataBinding, V : IView, P : InterfacePresenter<V>> :
    BindingMvpActivity<B, V, P>() {

    /**
     * Called when the permissions are granted but the GPS provider is off; the action is not run.
     */
    abstract fun showGPSRequiredMessage()

    /**
     * Runs the action when the location permissions are granted and GPS is on; otherwise asks for
     * the permissions (the answer comes to onRequestPermissionsResult with PERMISSIONS_REQUEST_CODE)
     * or shows the GPS message.
     */
    fun checkRequiredAndContinue(type: LoggerInterface.ScreenTypes, action: () -> Unit) {
        // The permission answer comes later, so the action is dropped here; the user has to start
        // it again once granted.
        if (!foregroundPermissionsGranted()) {
            activityLogger.logPermissionRequest(type)
            RouterUtils.requestPermissions(this, GEO_PERMISSIONS.toTypedArray())
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts: with network location alone the action is still refused.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSRequiredMessage()
            return
        }
        action()
    }
}
