/*
 * Connects the item_take_footer layout to typed references for its four child views. The static
 * inflate methods build the layout through ViewDataBinding.inflateInternal, while bind wraps a
 * view that has already been inflated; the constructor stores the child views. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to the deprecated
 * overload that takes one.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.ixvenix.tracking.R;

public abstract class ItemTakeFooterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnTakeOrder;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final ConstraintLayout layoutTake;

  @NonNull
  public final AppCompatTextView tvEula;

  /**
   * The child views are assigned after the super call, so each final field is set exactly once,
   * when the binding is built.
   */
  protected ItemTakeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnTakeOrder, AppCompatImageView ivCheck, ConstraintLayout layoutTake,
      AppCompatTextView tvEula) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTakeOrder = btnTakeOrder;
    this.ivCheck = ivCheck;
    this.layoutTake = layoutTake;
    this.tvEula = tvEula;
  }

  @NonNull
  public static ItemTakeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new view is added to root; when it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTakeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTakeFooterBinding>inflateInternal(inflater, R.layout.item_take_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTakeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTakeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view has no parent, so the caller must add
    // getRoot() itself.
    return ViewDataBinding.<ItemTakeFooterBinding>inflateInternal(inflater, R.layout.item_take_footer, null, false, component);
  }

  public static ItemTakeFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTakeFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // This delegates to the inherited static bind for this layout's id, and the cast narrows the
    // returned ViewDataBinding to this type.
    return (ItemTakeFooterBinding)bind(component, view, R.layout.item_take_footer);
  }
}
