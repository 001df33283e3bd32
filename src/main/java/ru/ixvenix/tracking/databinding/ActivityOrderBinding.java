/*
 * Typed data-binding entry point for R.layout.activity_order that exposes three views as public
 * final fields: the arrive text view, the bottom frame and the RecyclerView. A subclass finds them
 * in the inflated tree and passes them to the constructor in that order. Overloads without a
 * component take DataBindingUtil's default one and forward to the deprecated overloads, which
 * inflate or bind with this layout id.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvenix.tracking.R;

/**
 * Binding for the activity_order layout (the active order screen: the route list and the arrive
 * button); subclasses wire the view fields and the data-binding component supplied at
 * construction.
 */
public abstract class ActivityOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnArrived;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final RecyclerView list;

  /**
   * Arguments are positional, but the three types differ and none extends another, so passing them
   * in the wrong order fails at compile time.
   */
  protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnArrived,
      FrameLayout layoutBottom,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnArrived = btnArrived;
    this.layoutBottom = layoutBottom;
    this.list = list;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderBinding>inflateInternal(inflater, R.layout.activity_order, null, false, component);
  }

  public static ActivityOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_order layout; the result is cast to this type.
    return (ActivityOrderBinding)bind(component, view, R.layout.activity_order);
  }
}
