/*
 * Abstract multi-view presenter that only fixes a data-binding type B, adding no members of its
 * own.
 */
package ru.ixvenix.tracking.ui.base.recycler.multiview

import androidx.databinding.ViewDataBinding

abstract class BindedMultiViewPresenter<T, B : ViewDataBinding> : IMultiViewPresenter<T>
