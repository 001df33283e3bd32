/*
 * Offers static factories that inflate the item_black_footer layout or bind to a view already
 * inflated from it, returning a binding with no view fields. Overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the overload that takes one.
 * That overload passes R.layout.item_black_footer to ViewDataBinding.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.ixvenix.tracking.R;

/**
 * Binding for the item_black_footer layout (the blank list footer, which has no views to bind); it
 * has no view fields, so subclasses wire only the data-binding component supplied at construction.
 */
public abstract class ItemBlackFooterBinding extends ViewDataBinding {
  /**
   * The only state is what ViewDataBinding keeps: the component, the root view and a table of
   * observed fields sized by _localFieldCount.
   */
  protected ItemBlackFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBlackFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlackFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBlackFooterBinding>inflateInternal(inflater, R.layout.item_black_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlackFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlackFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root view unattached and without
    // parent layout parameters.
    return ViewDataBinding.<ItemBlackFooterBinding>inflateInternal(inflater, R.layout.item_black_footer, null, false, component);
  }

  public static ItemBlackFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBlackFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_black_footer.
    return (ItemBlackFooterBinding)bind(component, view, R.layout.item_black_footer);
  }
}
