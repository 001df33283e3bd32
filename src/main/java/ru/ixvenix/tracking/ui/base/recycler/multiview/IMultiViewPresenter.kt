/*
 * Contract an adapter hands each row to: pick a view type for the item, create a holder for that
 * type, then fill the holder with the item.
 */
package ru.ixvenix.tracking.ui.base.recycler.multiview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface IMultiViewPresenter<T> {

    fun <X : RecyclerView.ViewHolder> populateView(holder: X, item: T, position: Int)

    fun <X : RecyclerView.ViewHolder> createViewHolder(context: Context, parent: ViewGroup, viewType: Int): X

    fun getItemType(item: T, idx: Int): Int
}
