package ru.ixvenix.tracking.ui.base.recycler.support

import android.content.Context

import androidx.databinding.ViewDataBinding

/**
 * Holds the data binding of one row; the row's view is the binding's root.
 */
class BinderViewHolder<B : ViewDataBinding>(val context: Context, val binding: B) : RecycleViewHolder(binding.root)
