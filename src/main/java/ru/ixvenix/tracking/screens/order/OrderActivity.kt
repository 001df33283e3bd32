/*
 * Runs the screen for one active order: it shows the order's route points, starts and stops the
 * location monitoring, and shows presenter outcomes in a single StateDialog. prepareUI reads the
 * order from the intent, builds the list and only then starts the presenter workflow. onStart,
 * once the base requirement check passes, restarts monitoring for orders that are not done and
 * resumes the presenter. Each presenter callback sets mainButtonAction and secondaryButtonAction
 * before it shows a dialog, so those two properties always belong to the dialog shown last.
 */
package ru.ixvenix.tracking.screens.order

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.databinding.ActivityOrderBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.MonitoringService
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.dialog.StateDialog
import ru.ixvenix.tracking.ui.adapters.order.ItemPresenter
import ru.ixvenix.tracking.ui.adapters.order.OrderAdapter
import ru.ixvenix.tracking.ui.base.activity.RequiredGpsMvpActivity
import ru.ixvenix.tracking.utils.BarUtils

class OrderActivity : RequiredGpsMvpActivity<ActivityOrderBinding, OrderView, OrderPresenter>(), OrderView, StateDialog.StateDialogListener {
    override fun getLayoutId() = R.layout.activity_order
    /**
     * Injects the presenter through the app component before returning it, so its injected fields
     * are already set when the base class first uses it.
     */
    override fun initPresenter(): OrderPresenter {
        val presenter = OrderPresenter()
        DaggerDi.appComponent.inject(presenter)
        return presenter
    }

    private lateinit var order: OrderEntity
    private lateinit var adapter: OrderAdapter
    /**
     * Holds the one dialog currently shown. The error callbacks return early while it is visible,
     * so a second error never stacks a dialog over the first.
     */
    private var stateDialog: StateDialog? = null
    /**
     * Set in onCreate so that listener lambdas can reach the activity directly.
     */
    private lateinit var thisActivity: OrderActivity
    /**
     * Both actions default to no-ops and are replaced before each dialog is shown, so a dialog's
     * buttons never run an action left over from an earlier dialog.
     */
    override var mainButtonAction: () -> Unit =  {}
    override var secondaryButtonAction: () -> Unit =  {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.thisActivity = this
    }

    override fun onStart() {
        super.onStart()
        checkRequiredAndContinue(LoggerInterface.ScreenTypes.ORDER) {
            // Dismisses any dialog that is still open and resets the main action, so coming back
            // to the screen cannot replay a stale navigation. This reads order, so prepareUI must
            // already have set it.
            stateDialog?.dismiss()
            mainButtonAction = {  }

            // Compares the stored status string with the enum name. Only unfinished orders restart
            // monitoring with ACTION_RESTART and clear the geolocation-required notification.
            if (order.status != OrderStatusEntity.DONE.name) {
                RouterUtils.startMonitoringService(this, MonitoringService.ACTION_RESTART)
                cancelNotification(RouterUtils.NOTIFICATION_ID_GEOLOCATION_REQUIRED)
            }

            presenter.onResumed()
        }

    }

    override fun prepareUI() {
        // The cast throws if the extra is missing or is not an OrderEntity, so this screen must be
        // started with ORDER_EXTRA set.
        order = intent.getSerializableExtra(RouterUtils.ORDER_EXTRA) as OrderEntity

        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textViewIxvenixToolbarLogo).visibility = View.VISIBLE
        // Replaces every "…" in the title resource with the order id, so id 42 appears where the
        // ellipsis was.
        findViewById<TextView>(R.id.textViewOrderNum).text = getString(R.string.header_take_order_title).replace("…", order.id)

        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).setOnClickListener {
            RouterUtils.navigateToHelp(this)
        }

        findViewById<AppCompatImageView>(R.id.btnAdvance).setOnClickListener {
            RouterUtils.navigateToMap(this)
        }
        findViewById<AppCompatImageView>(R.id.btnAdvance).visibility = View.VISIBLE

        // Starts monitoring with the default action before reporting arrival, so tracking is
        // running when the presenter handles the event.
        binding.btnArrived.setOnClickListener {
            RouterUtils.startMonitoringService(this)
            presenter.onArrived()
        }

        // ItemPresenter is built here and belongs to this adapter alone.
        adapter = OrderAdapter(this, ItemPresenter())

        binding.list.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                // Disable scrolling
                return false
            }
        }

        val clickListener = View.OnClickListener {
            thisActivity.findViewById<ConstraintLayout>(R.id.layoutOrder).invalidate()
        }
        // The listener is only referenced here, not invoked on click
        findViewById<TextView>(R.id.btnLangEn).setOnClickListener { clickListener }

        binding.list.adapter = adapter

        // Runs after the adapter is attached, because updateOrder, which the workflow triggers,
        // writes into the lateinit adapter.
        presenter.startWorkflow(order)

        BarUtils.init(this)
        BarUtils.setLangListener(this)
    }

    /**
     * Clears the presenter's order data, cancels all work tagged AWAKE_SERVICE_WORK and stops
     * MonitoringService. It returns true so that the long click counts as handled.
     */
    private fun clearOrderOnLongClick(view: View): Boolean {
        presenter.clearOrderData()
        val workManager = WorkManager.getInstance(parent)
        workManager.cancelAllWorkByTag(RouterUtils.AWAKE_SERVICE_WORK)
        this.stopService(Intent(this, MonitoringService::class.java))
        return true
    }

    override fun hideArriveButton() {
        binding.layoutBottom.visibility = View.GONE
    }

    /**
     * The main button goes to order search and the secondary button does nothing.
     */
    override fun onNoMoreOrder(orderEntity: OrderEntity) {
        if(stateDialog?.isVisible == true) return
        mainButtonAction = {  RouterUtils.navToSearch(this) }
        secondaryButtonAction = {  }

        stateDialog =
                StateDialog.show(
                        supportFragmentManager,
                        isError = true,
                        header = getString(R.string.error_order_unavailable, orderEntity.id),
                        description = getString(R.string.error_order_unavailable_description),
                        mainButtonText = getString(R.string.action_find_new_order)
                )
    }

    /**
     * The description is the resource text followed directly by error.message. Under Kotlin string
     * concatenation, a null message appends the text "null".
     */
    override fun onOrderErrorEvent(error: Throwable) {
        if(stateDialog?.isVisible == true) return
        mainButtonAction = {  RouterUtils.navToSearch(this) }
        secondaryButtonAction = {  }

        stateDialog =
                StateDialog.show(
                        supportFragmentManager,
                        isError = true,
                        header = getString(R.string.error_msg),
                        description = getString(R.string.error_order_error_description) + error.message,
                        mainButtonText = getString(R.string.action_find_new_order)
                )
    }

    /**
     * Logs every call before choosing a dialog. DONE keeps the defaults (finish and view-history
     * buttons); CANCELLED, REMOVED and DECLINED show the unavailable texts with a single
     * find-new-order button; UNDER_TRACKING shows the rejected text and keeps both buttons. Any
     * other status returns after logging, with no dialog and with the actions left unchanged.
     * Unlike the error callbacks, this one has no visibility guard.
     */
    override fun onOrderCompleted(orderEntity: OrderEntity) {
        activityLogger.logOrderCompleted(orderEntity.id, orderEntity.status)
        var title = getString(R.string.header_order_n_completed, orderEntity.id)
        var message = getString(R.string.description_order_completed)
        var mainButtonText = getString(R.string.action_finish)
        var secondaryButtonText: String? = getString(R.string.action_view_history)

        when (orderEntity.orderStatusEntity) {
            OrderStatusEntity.DONE -> {

            }
            OrderStatusEntity.CANCELLED,
            OrderStatusEntity.REMOVED,
            OrderStatusEntity.DECLINED -> {
                title = getString(R.string.error_order_unavailable, orderEntity.id)
                message = getString(R.string.error_order_unavailable_description)
                secondaryButtonText = null
                mainButtonText = getString(R.string.action_find_new_order)
            }
            OrderStatusEntity.UNDER_TRACKING -> {
                title = getString(R.string.error_order_unavailable, orderEntity.id)
                message = getString(R.string.description_order_rejected).replace("…", orderEntity.id)
            }
            else -> return
        }

        // Closes the order in the presenter first, then navigates to search. The secondary action
        // opens the history for this same order.
        mainButtonAction = { presenter.closeOrder(orderEntity); RouterUtils.navToSearch(this) }
        secondaryButtonAction = { RouterUtils.navigateToHistory(this, orderEntity) }

        // Stored in stateDialog, so the dismiss in onStart takes it with the actions it clears; the
        // presenter and the restarted monitoring report the completion again.
        stateDialog = StateDialog.show(
                supportFragmentManager,
                !orderEntity.orderStatusEntity.isSuccess,
                title, message, mainButtonText, secondaryButtonText)

    }

    override fun onEnteredPoint() {
        binding.layoutBottom.visibility = View.VISIBLE
    }

    /**
     * Stores the new order, then fills the list around the active point. When there is none, the
     * last entry of routeLsitEntry is used, which throws if that list is empty.
     */
    override fun updateOrder(orderEntity: OrderEntity) {
        this.order = orderEntity
        val activePointEntry = orderEntity.activePointEntry
        adapter.populateOrder(orderEntity, activePointEntry ?: orderEntity.routeLsitEntry.last())

        // The bottom layout is hidden first and shown again only for an active point that is
        // entered but not yet checked. For example, hasEntered true with isChecked false shows it,
        // while isChecked true leaves it hidden.
        hideArriveButton()
        val enteredPointEntry = orderEntity.activePointEntry
        if (enteredPointEntry != null && enteredPointEntry.hasEntered && !enteredPointEntry.isChecked) {
            onEnteredPoint()
        }
    }

    override fun onBackPressed() {
        Toast.makeText(this, R.string.toast_on_exit, Toast.LENGTH_LONG).show()
        // Clears the main action before leaving, so a dialog button pressed during the exit does
        // nothing.
        mainButtonAction = {}
        super.onBackPressed()
    }

    override fun showGPSRequiredMessage() {
        // Dismisses any open dialog without a visibility check, so the GPS prompt replaces it. The
        // main button opens the system location settings, and the secondary action is left as it
        // was.
        stateDialog?.dismiss()
        mainButtonAction = { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        stateDialog =
                StateDialog.show(
                        supportFragmentManager,
                        isError = true,
                        header = getString(R.string.gps_required_error_title),
                        description = getString(R.string.gps_required_error_message),
                        mainButtonText = getString(R.string.turn_on_gps)
                )
    }
}
