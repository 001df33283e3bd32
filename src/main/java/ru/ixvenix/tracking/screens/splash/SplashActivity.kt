/*
 * Hosts the splash screen. On each start it asks SplashPresenter to run the startup flow, then
 * carries out what the presenter asks for: checking or requesting permissions, showing a blocking
 * error dialog, and opening the next screen. The presenter is built here and injected through
 * DaggerDi before use, and all navigation goes through RouterUtils.
 */
package ru.ixvenix.tracking.screens.splash

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.deeplinks.DeeplinkProcessor
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity

class SplashActivity : BindingMvpActivity<ViewDataBinding, SplashView, SplashPresenter>(), SplashView {

    companion object {
        const val TAG = "SplashActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun prepareUI() {
    }

    override fun initPresenter(): SplashPresenter {
        return SplashPresenter().also { newInstance ->
            DaggerDi.appComponent.inject(newInstance)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen, for example after leaving it to
        // grant permissions, repeats the permission check and the routing.
        presenter.startWorkflow()
    }

    override fun arePermissionsGranted(): Boolean {
        return arePermissionsGranted(false)
    }

    override fun requestPermissions() {
        // The prompt is shown only when permissions are missing. A denial shows the dialog
        // directly rather than going through the presenter's onPermissionResults.
        if (!arePermissionsGranted(false)) {
            val onAllowed : () -> Unit = { presenter.onPermissionResults(true)}
            val onDenied : () -> Unit = { showPermissionRejectedError()}
            askForPermissions(LoggerInterface.ScreenTypes.SPLASH, false,onAllowed, onDenied)
        }
    }

    override fun continueToLogin() {
        RouterUtils.navToSearch(this)
    }

    override fun continueToActiveOrder(orderEntity: OrderEntity) {
        RouterUtils.navigateToActiveOrder(this, orderEntity)
    }

    override fun continueToSearch() {
        // Incoming extras are passed on to search. When the deeplink yields an order number, it is
        // added under ORDER_NUM_EXTRA.
        val extra: Bundle = this.intent.extras ?: Bundle()
        val deeplinkProcessor = DeeplinkProcessor()
        val orderNum = deeplinkProcessor.getOrderFrom(intent)
        if (orderNum != null)
            extra.putString(RouterUtils.ORDER_NUM_EXTRA, orderNum)
        RouterUtils.navToSearch(this, extra)
    }

    override fun showPermissionRejectedError() {
        AlertDialog.Builder(this)
                .setTitle(R.string.title_error)
                .setMessage(R.string.error_permissions)
                .setPositiveButton(R.string.ok) { dialog, which -> requestPermissions() }
                .setCancelable(false)
                .show()
    }
}
