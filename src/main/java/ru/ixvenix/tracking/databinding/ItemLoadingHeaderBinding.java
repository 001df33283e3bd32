/*
 * Holds a typed reference to the single text view of the item_loading_header layout. It offers
 * static factories that inflate that layout or bind to a view already inflated from it. Overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * overload that takes one, which passes R.layout.item_loading_header to ViewDataBinding.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.ixvenix.tracking.R;

/**
 * Binding for the item_loading_header layout (the route header row with the loading and unloading
 * counts); subclasses wire the view fields and the data-binding component supplied at
 * construction.
 */
public abstract class ItemLoadingHeaderBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the subclass's bindings slot 1; there is no setter.
   */
  @NonNull
  public final AppCompatTextView tvShortHeader;

  protected ItemLoadingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvShortHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvShortHeader = tvShortHeader;
  }

  @NonNull
  public static ItemLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and it receives the view only when attachToRoot is true.
    return ViewDataBinding.<ItemLoadingHeaderBinding>inflateInternal(inflater, R.layout.item_loading_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLoadingHeaderBinding>inflateInternal(inflater, R.layout.item_loading_header, null, false, component);
  }

  public static ItemLoadingHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLoadingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_loading_header, since ViewDataBinding's
    // bind returns the general type.
    return (ItemLoadingHeaderBinding)bind(component, view, R.layout.item_loading_header);
  }
}
