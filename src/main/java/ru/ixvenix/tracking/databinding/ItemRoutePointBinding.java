/*
 * Holds the seven typed views of the route point row and the static ways to obtain a binding for
 * it. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.item_route_point, and the bind overloads reach ViewDataBinding.bind with the same
 * layout id. Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.ixvenix.tracking.R;

/**
 * Binding for the item_route_point layout (one route point row: the indicator with its lines, the
 * type plate, time and address); subclasses wire the view fields and the data-binding component
 * supplied at construction.
 */
public abstract class ItemRoutePointBinding extends ViewDataBinding {
  /**
   * The view fields are final and set only in the constructor, so they keep the same view for the
   * life of the binding; subclasses pass them in already cast.
   */
  @NonNull
  public final AppCompatImageView ivBottomLine;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final AppCompatImageView ivTopLine;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it observes
   * no fields.
   */
  protected ItemRoutePointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBottomLine,
      AppCompatImageView ivIndicator,
      AppCompatImageView ivTopLine,
      LinearLayout layoutContent,
      AppCompatTextView tvAddress,
      AppCompatTextView tvTime,
      AppCompatTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomLine = ivBottomLine;
    this.ivIndicator = ivIndicator;
    this.ivTopLine = ivTopLine;
    this.layoutContent = layoutContent;
    this.tvAddress = tvAddress;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated row is added to root; with false,
   * root only supplies layout parameters for the row.
   */
  @NonNull
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoutePointBinding>inflateInternal(inflater, R.layout.item_route_point, root, attachToRoot, component);
  }

  /**
   * This overload and its component variant pass a null root and false, so the row is neither
   * attached to a parent nor given layout parameters from one.
   */
  @NonNull
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoutePointBinding>inflateInternal(inflater, R.layout.item_route_point, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout; the binding uses the default component.
   */
  public static ItemRoutePointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoutePointBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along to ViewDataBinding.bind, and the result is cast to this type.
    return (ItemRoutePointBinding)bind(component, view, R.layout.item_route_point);
  }
}
