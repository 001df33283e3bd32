/*
 * Holds typed references to seven views of the activity_take_order layout, among them a
 * RecyclerView, a ConstraintLayout and a ConstraintLayout Group. It offers static factories that
 * inflate that layout or bind to a view already inflated from it. Overloads without a component
 * fetch DataBindingUtil's default component and forward to the overload that takes one, which
 * passes R.layout.activity_take_order to ViewDataBinding. The subclass casts the views it finds
 * and hands them in through the protected constructor.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvenix.tracking.R;

/**
 * Binding for the activity_take_order layout (the take order screen: the route preview and the
 * agreement footer); subclasses wire the view fields and the data-binding component supplied at
 * construction.
 */
public abstract class ActivityTakeOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnTakeOrder;

  /**
   * A ConstraintLayout Group holds no views itself. It applies visibility and similar changes to
   * the views it references in the layout.
   */
  @NonNull
  public final Group groupEula;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ConstraintLayout layoutTake;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvEula;

  /**
   * The arguments arrive in the order of the subclass's bindings slots 1 to 7, and each is stored
   * once in a final field.
   */
  protected ActivityTakeOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnTakeOrder,
      Group groupEula,
      AppCompatImageView ivCheck,
      ConstraintLayout layoutTake,
      RecyclerView list,
      ProgressBar progress,
      AppCompatTextView tvEula) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTakeOrder = btnTakeOrder;
    this.groupEula = groupEula;
    this.ivCheck = ivCheck;
    this.layoutTake = layoutTake;
    this.list = list;
    this.progress = progress;
    this.tvEula = tvEula;
  }

  @NonNull
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters, and the caller adds the
    // returned view.
    return ViewDataBinding.<ActivityTakeOrderBinding>inflateInternal(inflater, R.layout.activity_take_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTakeOrderBinding>inflateInternal(inflater, R.layout.activity_take_order, null, false, component);
  }

  public static ActivityTakeOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTakeOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_take_order.
    return (ActivityTakeOrderBinding)bind(component, view, R.layout.activity_take_order);
  }
}
