package ru.ixvenix.tracking.ui.base.recycler.support

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Common holder type of the app's adapters.
 */
open class RecycleViewHolder(view: View) : RecyclerView.ViewHolder(view)
