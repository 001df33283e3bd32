/*
 * Typed data-binding entry point for R.layout.activity_rejected, with no view fields. Overloads
 * that take no component supply DataBindingUtil's default one and delegate to the deprecated
 * overloads, which are the only ones to name the layout id.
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
 * Binding for the activity_rejected layout (the rejected order screen; its views are found by id);
 * it has no view fields, so subclasses wire only the data-binding component supplied at
 * construction.
 */
public abstract class ActivityRejectedBinding extends ViewDataBinding {
  /**
   * The root view and the observed-field count are handed to ViewDataBinding unchanged.
   */
  protected ActivityRejectedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding with the given component and
    // returns the binding already typed as this class.
    return ViewDataBinding.<ActivityRejectedBinding>inflateInternal(inflater, R.layout.activity_rejected, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRejectedBinding>inflateInternal(inflater, R.layout.activity_rejected, null, false, component);
  }

  public static ActivityRejectedBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the later cast holds only if the view is the root of
    // an activity_rejected layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRejectedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRejectedBinding)bind(component, view, R.layout.activity_rejected);
  }
}
