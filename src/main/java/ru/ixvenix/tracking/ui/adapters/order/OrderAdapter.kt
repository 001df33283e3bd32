/*
 * Shows an order's route as a RecyclerView list in one of four modes, and each mode builds a new
 * list of rows and passes it to setItems. getItemViewType maps each row class to a ListItem code,
 * and onCreateViewHolder inflates the layout for that code; the presenter's binding casts rely on
 * this mapping. Route rows hold the order and their index in its route list instead of the entry
 * itself.
 */
package ru.ixvenix.tracking.ui.adapters.order

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.RoutePointEntry
import ru.ixvenix.tracking.ui.base.recycler.RecyclerViewAdapter
import ru.ixvenix.tracking.ui.base.recycler.support.IRecyclerViewPresenter

class OrderAdapter(context: Context, presenter: IRecyclerViewPresenter<ListItem?>) : RecyclerViewAdapter<ListItem?>(context, presenter) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Unknown row classes return 0. Like TYPE_ARRIVED_FOOTER, 0 has no case in
        // onCreateViewHolder, so it goes to the base adapter.
        return when (item) {
            is LoadingHeader -> ListItem.TYPE_LOADING_HEADER
            is RoutePoint -> ListItem.TYPE_ROUTE_POINT
            is ArrivedFooter -> ListItem.TYPE_ARRIVED_FOOTER
            is StartPoint -> ListItem.TYPE_START_POINT
            is TakeFooter -> ListItem.TYPE_TAKE_FOOTER
            is BlankFooter -> ListItem.TYPE_BLACK_FOOTER
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ListItem.TYPE_LOADING_HEADER -> inflateViewHolder(parent, R.layout.item_loading_header)
            ListItem.TYPE_ROUTE_POINT -> inflateViewHolder(parent, R.layout.item_route_point)
            // The start point reuses the route point layout, so ItemPresenter binds it through
            // ItemRoutePointBinding.
            ListItem.TYPE_START_POINT -> inflateViewHolder(parent, R.layout.item_route_point)
            ListItem.TYPE_TAKE_FOOTER -> inflateViewHolder(parent, R.layout.item_take_footer)
            ListItem.TYPE_BLACK_FOOTER -> inflateViewHolder(parent, R.layout.item_black_footer)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Builds a header and then one row per route point, with the same fixed flags on every row.
     */
    fun previewOrder(orderEntity: OrderEntity, onAccept: () -> Unit, onEULA: () -> Unit, onPolicy: () -> Unit) {
        val items: MutableList<ListItem> = ArrayList()
        items.add(LoadingHeader(orderEntity))

        orderEntity.routeLsitEntry.forEachIndexed { idx, entry ->
            items.add(RoutePoint(orderEntity, idx, true, false, false, false, false))
        }
        setItems(items)
    }

    fun populateOrder(orderEntity: OrderEntity, routeEntry: RoutePointEntry) {
        val items: MutableList<ListItem> = ArrayList()
        // A single row for one point. routeEntry must be in routeLsitEntry, since indexOf returns
        // -1 otherwise and that index is used directly against the list.
        items.add(RoutePoint(orderEntity, orderEntity.routeLsitEntry.indexOf(routeEntry), true, true, true, true))
        setItems(items)
    }

    fun populateOrder(orderEntity: OrderEntity) {
        val items: MutableList<ListItem> = ArrayList()
        // Builds a start row, then one row per point. Each row's flags come from the point's
        // checked state and from whether it is the active entry, compared once by equals and once
        // by id.
        val activeEntry = orderEntity.activePointEntry
        items.add(StartPoint(false))
        orderEntity.routeLsitEntry.forEachIndexed { idx, entry ->
            items.add(RoutePoint(orderEntity, idx, entry.equals(activeEntry), entry.isChecked, (activeEntry != null && entry.id == activeEntry.id), true))
        }
        setItems(items)
    }

    /**
     * Like previewOrder (a header plus every point with fixed flags), but with a different set of
     * flags.
     */
    fun postviewOrder(orderEntity: OrderEntity) {
        val items: MutableList<ListItem> = ArrayList()
        items.add(LoadingHeader(orderEntity))

        orderEntity.routeLsitEntry.forEachIndexed { idx, entry ->
            items.add(RoutePoint(orderEntity, idx, true, true, false, false, true))
        }
        setItems(items)
    }
}
