/*
 * Shows an order preview, makes the user tick the agreement checkbox, then accepts or rejects the
 * order and reports the outcome in a StateDialog. prepareUI reads the order from the launching
 * intent, gives it to the presenter and builds the preview list and the accept footer. Accepting
 * goes through checkRequiredAndContinue to presenter.acceptOrder, and the presenter answers
 * through onOrderTakeSuccess or onOrderTakeFailed. The shared state is presenter.eulaAccepted,
 * which drives the footer, along with stateDialog, which holds the open dialog, and
 * mainButtonAction, which is reassigned before dialogs that need a specific main-button behaviour.
 */
package ru.ixvenix.tracking.screens.take

import android.app.Activity
import android.content.Intent
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.data.exceptions.AbsenceOfNetworkException
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderSettingEntityList
import ru.ixvenix.tracking.databinding.ActivityTakeOrderBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.dialog.StateDialog
import ru.ixvenix.tracking.ui.adapters.order.ItemPresenter
import ru.ixvenix.tracking.ui.adapters.order.OrderAdapter
import ru.ixvenix.tracking.ui.base.activity.RequiredGpsMvpActivity
import ru.ixvenix.tracking.utils.BarUtils

class TakeOrderActivity : RequiredGpsMvpActivity<ActivityTakeOrderBinding, TakeOrderView, TakeOrderPresenter>(),
    TakeOrderView, StateDialog.StateDialogListener {
    override fun getLayoutId(): Int = R.layout.activity_take_order

    /**
     * Only onOrderTakeSuccess and showGPSRequiredMessage reassign this. The failure dialogs keep
     * whatever action was set last, which is the initial no-op if neither has run.
     */
    override var mainButtonAction: (() -> Unit) = {}
    override val secondaryButtonAction: (() -> Unit) = {}

    /**
     * Holds the most recently shown dialog so hideAcceptDialog can dismiss it. Each new show
     * overwrites the reference without dismissing the previous dialog.
     */
    var stateDialog: StateDialog? = null

    lateinit var adapter: OrderAdapter

    /**
     * The presenter is injected before it is returned, so its dependencies are set before the base
     * class uses it.
     */
    override fun initPresenter(): TakeOrderPresenter {
        return TakeOrderPresenter().also { presenter ->
            DaggerDi.appComponent.inject(presenter)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class handles the result first, and then the presenter gets the same arguments
        // to decide whether to show showPermissionRejectedError.
        presenter.onPermissionResults(requestCode, permissions, grantResults)
    }

    override fun showPermissionRejectedError() {
        // The dialog's only button closes this activity and every activity below it in the same
        // task.
        AlertDialog.Builder(this)
            .setTitle(R.string.title_error)
            .setMessage(R.string.error_permissions)
            .setPositiveButton(R.string.ok) { _, _ ->
                ActivityCompat.finishAffinity(this);
            }.show()
    }

    override fun hideAcceptDialog() {
        stateDialog?.dismiss()
        // Clearing the reference makes a repeated call a no-op.
        stateDialog = null
    }

    override fun onOrderTakeFailed(throwable: Throwable) {
        hideProgress()
        // Hides the take button after any failure, so the order cannot be accepted again from this
        // screen.
        binding.btnTakeOrder.visibility = View.GONE
        val isConnectionIssue = throwable is AbsenceOfNetworkException

        // If internet connection is the reason — show info.
        if (isConnectionIssue) {
            stateDialog = StateDialog.show(
                manager = supportFragmentManager,
                isError = true,
                header = getString(R.string.error_msg),
                description = getString(R.string.error_no_connection),
                mainButtonText = getString(R.string.action_close)
            )
        } else {
            // Any other failure appends the throwable's message to the generic error text.
            stateDialog = StateDialog.show(
                manager = supportFragmentManager,
                isError = true,
                header = getString(R.string.error_msg),
                description = getString(R.string.error_taking_order) + throwable.message,
                mainButtonText = getString(R.string.action_close)
            )
        }
    }

    override fun onOrderTakeSuccess(orderEntity: OrderEntity) {
        // Hides the accept footer. The dialog's main button then leads to the order detail through
        // presenter.continueToDetail.
        binding.layoutTake.visibility = View.GONE
        mainButtonAction = { presenter.continueToDetail() }
        // The "…" in the resource is replaced by the order id. For example, an id of 42 puts 42
        // where the ellipsis was.
        val header = getString(R.string.header_order_taken).replace("…", orderEntity.id)
        val description = getString(R.string.description_dismiss_in_3)
        stateDialog = StateDialog.show(
            manager = supportFragmentManager,
            isError = false,
            header = header,
            description = description,
            mainButtonText = getString(R.string.ok)
        )
    }

    override fun continueToDetail(orderEntity: OrderEntity) {
        // Navigation only happens if the base-class check passes for the TAKE_ORDER screen type.
        checkRequiredAndContinue(
            type = LoggerInterface.ScreenTypes.TAKE_ORDER) {
            RouterUtils.navigateToActiveOrder(this, orderEntity)
        }
    }

    /**
     * The launching intent must carry a non-null OrderEntity under ORDER_EXTRA, otherwise the cast
     * throws.
     */
    override fun prepareUI() {
        // The launching intent must carry a non-null OrderEntity under ORDER_EXTRA, otherwise
        // the cast throws.
        val orderEntity = intent.getSerializableExtra(RouterUtils.ORDER_EXTRA) as OrderEntity

        findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).visibility = View.VISIBLE

        // Set before any click handler can fire, because onRejectPressed and acceptOrder rely on
        // the presenter holding the order.
        presenter.orderEntity = orderEntity
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            onRejectPressed()
        }
        val title = getString(R.string.header_take_order_title)
        findViewById<TextView>(R.id.tvHeaderTakeOrder).text = title.replace("…", orderEntity.id)
        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).setOnClickListener {
            RouterUtils.navigateToHelp(this)
        }

        adapter = OrderAdapter(this, ItemPresenter())
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = adapter
        updateFooter(orderEntity)
        adapter.previewOrder(orderEntity = orderEntity,
            onAccept = { onAcceptPressed() },
            onEULA = { navigateToEula(orderEntity.settingEntityList) },
            onPolicy = { navigateToPolicy(orderEntity.settingEntityList) })
        // Scrolls to the last item that previewOrder added, so the newest part of the preview is
        // in view.
        binding.list.smoothScrollToPosition(adapter.getItems().size - 1)

        BarUtils.init(this)
        BarUtils.setLangListener(this)

  }

    override fun showProgress() {
        super.showProgress()
        binding.progress.visibility = View.VISIBLE
        // Progress and the agreement group are shown in turn, never together. hideProgress
        // reverses both.
        binding.groupEula.visibility = View.GONE
    }

    override fun hideProgress() {
        super.hideProgress()
        binding.progress.visibility = View.GONE
        binding.groupEula.visibility = View.VISIBLE
    }

    /**
     * Rebinds the footer from presenter.eulaAccepted. Both the checkbox state and the button's
     * enabled state follow that single flag.
     */
    fun updateFooter(orderEntity: OrderEntity) {
        ItemPresenter.bindFooter(
            context = this,
            root = binding.layoutTake,
            tvEula = binding.tvEula,
            button = binding.btnTakeOrder,
            imageEula = binding.ivCheck,
            driverName = orderEntity.driverData.name,
            onPrivacy = { navigateToPolicy(orderEntity.settingEntityList) },
            onEula = { navigateToEula(orderEntity.settingEntityList) },
            onAccept = { onAcceptPressed() },
            eulaChecked = presenter.eulaAccepted,
            isEnabled = presenter.eulaAccepted,
            onCheck = { onEulaChecked(orderEntity) },
            orderEntity = orderEntity
        )
    }

    private fun onEulaChecked(orderEntity: OrderEntity) {
        // Toggles the flag and then rebinds. For example, if the flag is false, one tap makes it
        // true and enables the button, and a second tap makes it false and disables the button
        // again.
        presenter.eulaAccepted = !presenter.eulaAccepted
        updateFooter(orderEntity)
    }

    private fun navigateToPolicy(settings: OrderSettingEntityList) {
        val url = "https://legal.example/docs/privacy_policy/index.html"
        RouterUtils.navigateToEula(this, url)
    }

    private fun navigateToEula(settings: OrderSettingEntityList) {
        val url = "https://legal.example/docs/personal_data_agreement/index.html"
        RouterUtils.navigateToEula(this, url)
    }

    private fun onAcceptPressed() {
        checkRequiredAndContinue(
            type = LoggerInterface.ScreenTypes.TAKE_ORDER) {
            // RESULT_OK is set as soon as the check passes, even when the agreement is still
            // unticked.
            setResult(Activity.RESULT_OK)
            if (!presenter.eulaAccepted) {
                // When the agreement is not ticked, the list is only rebound and no request is
                // sent.
                adapter.notifyDataSetChanged()
            } else {
                presenter.acceptOrder()
            }
        }
    }

    private fun onRejectPressed() {
        val intent = Intent()
        // Returns the order to the caller with RESULT_CANCELED before the presenter is told and
        // the screen goes back.
        intent.putExtra(RouterUtils.ORDER_EXTRA, presenter.orderEntity)
        setResult(Activity.RESULT_CANCELED, intent)
        presenter.onRejectPressed()
        onBackPressed()
    }

    override fun showGPSRequiredMessage() {
        // The main button opens the system location settings so the user can enable GPS.
        mainButtonAction = {
            val intent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
        stateDialog = StateDialog.show(
            manager = supportFragmentManager,
            isError = true,
            header = getString(R.string.gps_required_error_title),
            description = getString(R.string.gps_required_error_message),
            mainButtonText = getString(R.string.turn_on_gps)
        )
    }
}
