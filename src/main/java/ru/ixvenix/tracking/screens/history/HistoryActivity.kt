/*
 * Order history screen: reads the OrderEntity from the intent, puts its id into the header and
 * shows the order in a vertical list through an OrderAdapter. The toolbar is switched to
 * back-button mode, and its settings button opens the help screen.
 */
package ru.ixvenix.tracking.screens.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.databinding.ActivityHistoryBinding
import ru.ixvenix.tracking.screens.RouterUtils
import ru.ixvenix.tracking.ui.adapters.order.ItemPresenter
import ru.ixvenix.tracking.ui.adapters.order.OrderAdapter
import ru.ixvenix.tracking.ui.base.activity.BindingMvpActivity
import ru.ixvenix.tracking.ui.base.presenter.BPresenter
import ru.ixvenix.tracking.ui.base.views.IView
import ru.ixvenix.tracking.utils.BarUtils

class HistoryActivity : BindingMvpActivity<ActivityHistoryBinding, IView, BPresenter<IView>>() {

    /**
     * Assigned in prepareUI; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: OrderAdapter

    override fun initPresenter(): BPresenter<IView> {
        // An empty anonymous BPresenter meets the base class's requirement, since this screen has
        // no presenter logic.
        return object : BPresenter<IView>() {

        }
    }

    override fun prepareUI() {
        // Requires an OrderEntity under ORDER_EXTRA; if the extra is missing or of another type,
        // the cast throws and the screen crashes.
        var order = intent.getSerializableExtra(RouterUtils.ORDER_EXTRA) as OrderEntity
        findViewById<ImageView>(R.id.imageViewIxvenixToolbarLogo).visibility = View.GONE
        findViewById<ImageView>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        // Every ellipsis character in the title string is replaced with the order id, so a title
        // with one ellipsis and id 42 shows 42 in its place.
        findViewById<TextView>(R.id.tvHeaderHistory).text =
            getString(R.string.header_take_order_title).replace("\u2026", order.id)
        findViewById<ImageView>(R.id.btnSettingsIxvenixToolbar).setOnClickListener {
            RouterUtils.navigateToHelp(
                this
            )
        }
        adapter = OrderAdapter(this, ItemPresenter())
        findViewById<RecyclerView>(R.id.list).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // The order reaches the adapter only after the list has its layout manager and adapter.
        adapter.postviewOrder(order)
        BarUtils.init(this)
        BarUtils.setLangListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

}
