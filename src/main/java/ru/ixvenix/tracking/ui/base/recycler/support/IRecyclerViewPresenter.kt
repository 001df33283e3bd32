/*
 * Contract for single-type list presenters: createNewHolder builds a holder, and populateView
 * fills it with an item at a position.
 */
package ru.ixvenix.tracking.ui.base.recycler.support

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface IRecyclerViewPresenter<T> {

    fun <X : RecyclerView.ViewHolder> populateView(context: Context, holder: X, t: T, position: Int)

    fun <X : RecyclerView.ViewHolder> createNewHolder(context: Context, parent: ViewGroup): X
}
