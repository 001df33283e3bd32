/*
 * Base presenter that inflates a data-binding layout for each holder and wires optional click and
 * long-click listeners when a row is bound. createNewHolder inflates getLayoutId() into a
 * BinderViewHolder, and populateView attaches the listeners. binder casts a holder back to get its
 * binding as B, so it works only on holders made by createNewHolder.
 */
package ru.ixvenix.tracking.ui.base.recycler.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindedRecyclerViewPresenter<T, B : ViewDataBinding> : IRecyclerViewPresenter<T> {

    companion object {
        const val LAYOUT_CUSTOM = 0
    }

    open var clickListener: ((View, T, position: Int) -> Boolean)? = null
    open var longClickListener: ((View, T, position: Int) -> Boolean)? = null

    override fun <X : RecyclerView.ViewHolder> populateView(context: Context, holder: X, t: T, position: Int) {
        // Listeners are read when the event fires, so later replacements take effect
        if (clickListener != null) {
            // Listeners are set only if they are non-null at bind time; a recycled holder keeps
            // whatever listener an earlier bind gave it.
            holder.itemView.setOnClickListener { view -> clickListener?.invoke(view, t, position) }
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener { view -> longClickListener?.invoke(view, t, position) ?: false }
        }
    }

    abstract fun getLayoutId(): Int

    fun <X : RecyclerView.ViewHolder> binder(holder: X): B {
        @Suppress("UNCHECKED_CAST")
        return (holder as BinderViewHolder<*>).binding as B
    }

    override fun <X : RecyclerView.ViewHolder> createNewHolder(context: Context, parent: ViewGroup): X {
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because RecyclerView adds the view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), parent, false)
        return BinderViewHolder(context, binding) as X
    }
}
