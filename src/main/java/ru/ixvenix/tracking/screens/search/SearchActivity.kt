/*
 * Runs the order search screen. The user types an order code into a masked field, and the search
 * button sends that text to the presenter inside a `checkRequiredAndContinue` block. The presenter
 * answers through the view callbacks here. Each callback either navigates to another screen, shows
 * an inline error under the field, or opens a `StateDialog`. Before a dialog is shown, its button
 * actions are stored in `mainButtonAction` and `secondaryButtonAction`. Launch parameters in the
 * intent's `START_PARAMS_EXTRA` bundle are passed to the presenter when the UI is prepared and
 * again on each new intent.
 */
package ru.ixvenix.tracking.screens.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.view.View
import android.widget.ImageView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.OrderStatusEntity
import ru.ixvenix.tracking.databinding.ActivitySearchBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.screens.dialog.StateDialog
import ru.ixvenix.tracking.ui.base.activity.RequiredGpsMvpActivity
import ru.ixvenix.tracking.utils.BarUtils
import ru.ixvenix.tracking.utils.CustomTW
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class SearchActivity : RequiredGpsMvpActivity<ActivitySearchBinding, SearchView, SearchPresenter>(),
    SearchView, StateDialog.StateDialogListener {

    /**
     * Methods that show a `StateDialog` set these first, mostly to empty lambdas, so an action
     * from an earlier dialog is not kept.
     */
    override var mainButtonAction: (() -> Unit) = {}
    override var secondaryButtonAction: (() -> Unit) = {}

    // Order code mask: "DD DDD DDDD" with hardcoded spaces between the groups
    val BARCODE_NUMBER = arrayOf(
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot(' ').withTags(Slot.TAG_DECORATION),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot(' ').withTags(Slot.TAG_DECORATION),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        RouterUtils.startUploaderService(this)
    }

    /**
     * `isFinishedBeforeTaken` is checked before the status. After that, the status picks the
     * message. For example, `ASSIGNED` gives the "another driver took the order" text, and `NEW`
     * gives an empty message under the title.
     */
    override fun onOrderCannotBeTaken(orderEntity: OrderEntity) {
        val status = OrderStatusEntity.from(orderEntity.status)
        val title = getString(R.string.error_order_unavailable, orderEntity.id)
        val message: String = when {
            orderEntity.isFinishedBeforeTaken -> getString(R.string.error_order_unavailable_description)
            else -> {
                when (status) {
                    OrderStatusEntity.PROCESSING, OrderStatusEntity.FAULT -> {
                        // These statuses are reported as non-fatal exceptions. The method then
                        // returns without a dialog and leaves the code and error state untouched.
                        Firebase.crashlytics.recordException(RuntimeException("Bad status in orderCannotBeTaken ($status)"))
                        return
                    }
                    OrderStatusEntity.NEW -> ""
                    OrderStatusEntity.ASSIGNED -> getString(R.string.error_order_another_driver_took_order)
                    OrderStatusEntity.UNDER_TRACKING -> getString(R.string.error_order_under_tracking_description)
                    OrderStatusEntity.DECLINED, OrderStatusEntity.REMOVED, OrderStatusEntity.CANCELLED, OrderStatusEntity.DONE ->
                        getString(R.string.error_order_unavailable_description)
                    else -> {
                        // Any status not matched above is handled as an order that was not found,
                        // which shows the inline error instead of a dialog.
                        onOrderNotFound()
                        return
                    }
                }
            }
        }

        mainButtonAction = {}
        secondaryButtonAction = {}
        StateDialog.show(supportFragmentManager, true, title, message, getString(R.string.action_enter_code_again))
        // The error is hidden and the code cleared only after the dialog is requested, so the
        // field is empty when the user retries.
        hideError()
        clearCode()
    }

    private fun clearCode() {
        // Setting `null` empties the field. This fires the text watchers, which hide the search
        // button and the inline error.
        binding.edtCode.setText(null)
    }

    /**
     * `clearCode` must run before the error is shown. The change it makes triggers the watcher
     * that calls `hideError`, which would otherwise hide this error again.
     */
    override fun onOrderNotFound() {
        clearCode()
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.setText(R.string.error_order_not_found)
        checkSeparatorColor(binding.tvError.visibility, true)
    }

    /**
     * Unlike the other order dialogs, the code is not cleared, so the user can retry with the same
     * input.
     */
    override fun onNoServerConnection() {
        mainButtonAction = {}
        secondaryButtonAction = {}
        val title = getString(R.string.error_no_connection)
        val message = getString(R.string.error_no_connection_description)
        StateDialog.show(supportFragmentManager, true, title, message, getString(R.string.action_enter_code_again))
    }

    override fun onShowOrder(orderEntity: OrderEntity) {
        RouterUtils.navigateToTakeOrder(this, orderEntity)
    }

    override fun onAlreadyTakenOrder(orderEntity: OrderEntity) {
        checkRequiredAndContinue(LoggerInterface.ScreenTypes.ORDER_SEARCH) {
            RouterUtils.navigateToActiveOrder(this, orderEntity)
        }
    }

    /**
     * The result goes to the base class first and is then forwarded to the presenter, which
     * decides what to do with it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onPermissionResults(requestCode, permissions, grantResults)
    }

    override fun getLayoutId() = R.layout.activity_search
    override fun prepareUI() {
        with(binding) {
            btnSearch.visibility = View.INVISIBLE
            // The terminated mask has eleven slots: nine digits and two fixed spaces. It stops
            // input beyond the last slot.
            val mask = MaskImpl.createTerminated(BARCODE_NUMBER)

            val formatWatcher = MaskFormatWatcher(mask)
            formatWatcher.installOn(edtCode)
            edtCode.setText(mask.toString())
            btnSearch.setOnClickListener {
                checkRequiredAndContinue(LoggerInterface.ScreenTypes.ORDER_SEARCH) {
                    // The formatted text is sent as shown, including the mask's spaces. A `null`
                    // text becomes an empty string.
                    presenter.searchFor(edtCode.text?.toString() ?: "")
                }
            }
            findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).setOnClickListener {
                RouterUtils.navigateToHelp(this@SearchActivity)
            }
            //label hint
            edtCode.addTextChangedListener(HintListener(getString(R.string.hint_search), resources, edtHint))
            // The button is shown only for non-blank text. Any edit, including programmatic
            // `setText`, hides the inline error.
            binding.edtCode.addTextChangedListener(object : CustomTW() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    btnSearch.visibility = if (s?.isBlank() == true) View.INVISIBLE else View.VISIBLE
                    hideError()
                }
            })

            // Recoloring on focus uses the current error visibility, so the error color wins while
            // the error is visible.
            edtCode.setOnFocusChangeListener { _, hasFocus ->
                checkSeparatorColor(tvError.visibility, hasFocus)
            }
            tvVersion.text = "v." + packageManager.getPackageInfo(packageName, 0).versionName + ".release"

            findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).setOnClickListener {
                RouterUtils.openUrlAddress(this@SearchActivity, "https://tracking-site.example")
            }
            BarUtils.init(this@SearchActivity)
            BarUtils.setLangListener(this@SearchActivity)
            // Called after the mask and watchers are installed, so any code the presenter sets in
            // response passes through them.
            checkStartParams(intent)

            findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).visibility = View.VISIBLE
        }
    }

    /**
     * A `null` intent, a missing extra or a `null` bundle all leave the presenter uncalled.
     */
    private fun checkStartParams(intent: Intent?) {
        if (intent?.hasExtra(RouterUtils.START_PARAMS_EXTRA) != true) return
        intent.getBundleExtra(RouterUtils.START_PARAMS_EXTRA)?.let {
            presenter.onLaunchParams(it)
        }
    }

    override fun setOrderCode(code: String) {
        // The text goes through the installed mask watcher and the other listeners like typed
        // input.
        binding.edtCode.setText(code)
    }

    /**
     * `true` is passed as the focus flag, so the separator turns white even when the field is not
     * focused.
     */
    private fun hideError() {
        binding.tvError.visibility = View.INVISIBLE
        checkSeparatorColor(binding.tvError.visibility, true)
    }

    /**
     * An error color is used whenever the error is visible. Otherwise the color is white with
     * focus and `textSecondary` without.
     */
    private fun checkSeparatorColor(visibility: Int, hasFocus: Boolean) {
        if (visibility == View.VISIBLE) {
            binding.editSeparator.setBackgroundResource(R.color.error)
        } else {
            binding.editSeparator.setBackgroundResource(if (hasFocus) R.color.white else R.color.textSecondary)
        }
    }

    /**
     * Here the dialog's main button clears the code. The title is the exception message, or a
     * generic error string when that message is `null` or blank.
     */
    override fun onOrderError(throwable: Throwable) {
        mainButtonAction = {
            clearCode()
        }
        secondaryButtonAction = {}
        val title = if (throwable.message.isNullOrBlank()) {
            getString(R.string.error_msg)
        } else {
            throwable.message!!
        }
        StateDialog.show(
            supportFragmentManager,
            true,
            title,
            getString(R.string.default_error_description), getString(R.string.action_enter_code_again)
        )
    }

    /**
     * The not-found code is put into the title, and the main button clears the field.
     */
    override fun handleNotFound(code: String) {
        mainButtonAction = {
            clearCode()
        }
        secondaryButtonAction = {}
        val title = getString(R.string.error_order_not_found_specified, code)
        val description = getString(R.string.error_order_not_found_description)
        StateDialog.show(supportFragmentManager, true, title, description, getString(R.string.action_enter_code_again))
    }

    /**
     * The completed order's id is put into the title, and the main button clears the field for the
     * next code.
     */
    override fun onOrderCompleted(orderEntity: OrderEntity) {
        mainButtonAction = {
            clearCode()
        }
        secondaryButtonAction = {}
        val title = getString(R.string.header_order_n_completed, orderEntity.id)
        val description = getString(R.string.description_order_completed)
        StateDialog.show(supportFragmentManager, true, title, description, getString(R.string.action_enter_code_again))
    }

    /**
     * The progress indicator takes the search button's place while a request runs.
     */
    override fun showProgress() {
        super.showProgress()
        with(binding) {
            progress.visibility = View.VISIBLE
            btnSearch.visibility = View.GONE
        }
    }

    /**
     * The search button is made visible again regardless of the field's content.
     */
    override fun hideProgress() {
        super.hideProgress()
        with(binding) {
            progress.visibility = View.GONE
            btnSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike `onOrderNotFound`, the entered code is kept, so the user can correct it.
     */
    override fun showBadCodeError() {
        binding.tvError.setText(R.string.error_wrong_code)
        binding.tvError.visibility = View.VISIBLE
        checkSeparatorColor(binding.tvError.visibility, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base class has handled the result.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOrderTakeCancelled(orderEntity: OrderEntity) {
        // Emptying the field also fires the watchers, hiding the button and any inline error.
        binding.edtCode.setText(null)
    }

    override fun initPresenter(): SearchPresenter = SearchPresenter().apply {
        // Dependencies are injected into the presenter before it is handed to the base class.
        DaggerDi.appComponent.inject(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Input and error state are reset before the new intent's launch parameters are applied.
        clearCode()
        hideError()
        checkStartParams(intent)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is wrapped with ViewPump. A `null` `newBase` throws here because of
        // `!!`.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun showGPSRequiredMessage() {
        // Only the main action is replaced here, with a button that opens the system location
        // settings.
        mainButtonAction = { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        StateDialog.show(
            supportFragmentManager,
            true,
            getString(R.string.gps_required_error_title),
            getString(R.string.gps_required_error_message),
            getString(R.string.turn_on_gps)
        )
    }
}
