/*
 * RecyclerView adapter that holds the item list and passes every per-row decision to an
 * IMultiViewPresenter: getItemType picks the view type, createViewHolder builds the holder and
 * populateView binds it. Each row lookup reads a fresh copy of the list. setItems swaps the
 * contents in place and then asks for a full redraw.
 */
package ru.ixvenix.tracking.ui.base.recycler.multiview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.collections.emptyList

class MultiViewRecyclerAdapter<T>(
        protected val context: Context,
        protected val presenter: IMultiViewPresenter<T>,
        protected val idSupplier: ((T) -> Long)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids are only on when an idSupplier exists; without one, getItemId returns -1 for
        // every row. Set here, since it may not change once the adapter is attached.
        setHasStableIds(idSupplier != null)
    }

    private var items: MutableList<T> = emptyList<T>().toMutableList()

    fun getItems(): List<T> {
        // Returns a copy, so callers cannot change the adapter's list; every lookup below pays for
        // this copy.
        return items.toList()
    }

    fun setItems(value: List<T>) {
        synchronized(items) {
            // Clearing and refilling the same list object keeps the lock target unchanged.
            this.items.clear()
            this.items.addAll(value)
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        val element = getItems()[position]
        return idSupplier?.invoke(element) ?: RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return presenter.createViewHolder(context, parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return presenter.getItemType(getItems()[position], position)
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.populateView(holder, getItems()[position], position)
    }
}
