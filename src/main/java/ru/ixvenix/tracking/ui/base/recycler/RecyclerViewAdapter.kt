/*
 * Generic RecyclerView adapter that keeps a copied item list and hands holder creation and binding
 * to an IRecyclerViewPresenter. setItems replaces the list and redraws everything. Item ids come
 * from the optional idSupply, which also decides whether ids are stable. inflateViewHolder lets
 * presenters build a data-binding holder from a layout.
 */
package ru.ixvenix.tracking.ui.base.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ru.ixvenix.tracking.ui.base.recycler.support.BinderViewHolder
import ru.ixvenix.tracking.ui.base.recycler.support.IRecyclerViewPresenter
import ru.ixvenix.tracking.ui.base.recycler.support.RecycleViewHolder

open class RecyclerViewAdapter<T>(
    protected val context: Context,
    protected val presenter: IRecyclerViewPresenter<T>,
    protected val idSupply: ((T) -> Long)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stable ids must be set before an observer registers, so this runs in init. Without idSupply,
     * getItemId returns NO_ID.
     */
    init {
        setHasStableIds(idSupply != null)
    }

    private var items: Collection<out T> = emptyList()

    @Synchronized
    fun getItems(): Collection<T> {
        // Returns a copy, so callers cannot change the adapter's list. Each getItem and getItemId
        // call therefore copies the whole list.
        return ArrayList(items)
    }

    @Synchronized
    fun setItems(value: Collection<T>) {
        this.items = ArrayList(value)
        notifyDataSetChanged()
    }

    public override fun getItemId(position: Int): Long {
        val item = getItems().elementAt(position)
        return idSupply?.invoke(item) ?: RecyclerView.NO_ID
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.presenter.createNewHolder(context, parent)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        presenter.populateView(this.context, holder, this.getItem(position), position)
    }

    @Synchronized
    @Throws(IndexOutOfBoundsException::class)
    fun getItem(position: Int): T {
        // Throws IndexOutOfBoundsException for a position outside 0 until size, e.g. position 3
        // with three items.
        return getItems().elementAt(position)
    }

    @Synchronized
    override fun getItemCount(): Int {
        return items.size
    }

    fun inflateViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int): RecycleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, layoutId, parent, false)
        return BinderViewHolder(parent.context, viewBinding)
    }

}
