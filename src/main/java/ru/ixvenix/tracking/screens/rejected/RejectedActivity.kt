/*
 * Sets up the rejected-order screen. The toolbar logo is hidden, the back button leads to search,
 * and the description shows the order id. The presenter gets its dependencies from the app
 * component.
 */
package ru.ixvenix.tracking.screens.rejected

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.databinding.ActivityRejectedBinding
import ru.ixvenix.tracking.di.DaggerDi
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity
import ru.ixvenix.tracking.utils.BarUtils

/**
 * Screen for a rejected order; the order comes from the ORDER_EXTRA extra.
 */
class RejectedActivity : BindingMvpActivity<ActivityRejectedBinding, RejectedView, RejectedPresenter>(),
    RejectedView {

    override fun getLayoutId() = R.layout.activity_rejected

    /**
     * The presenter is injected through the app component before it is returned.
     */
    override fun initPresenter() = RejectedPresenter().also {
        DaggerDi.appComponent.inject(it)
    }

    override fun prepareUI() {
        findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            RouterUtils.navToSearch(this)
        }
        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).setOnClickListener {
            showToast("//TODO переход в настройки?")
        }
        // The cast to a non-null OrderEntity throws when the extra is absent.
        val order = intent.getSerializableExtra(RouterUtils.ORDER_EXTRA) as OrderEntity
        // Each ellipsis character in the string resource is replaced by the order id.
        findViewById<TextView>(R.id.tvDescription).text = getString(R.string.description_order_rejected).replace("\u2026", order.id)
        BarUtils.init(this)
        BarUtils.setLangListener(this)
    }
}
