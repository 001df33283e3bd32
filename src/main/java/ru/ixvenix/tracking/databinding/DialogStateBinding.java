/*
 * Holds typed references to the five views of the dialog_state layout, an image view and four text
 * views. It offers static factories that inflate that layout or bind to a view already inflated
 * from it. Overloads without a component fetch DataBindingUtil's default component and forward to
 * the overload that takes one, which passes R.layout.dialog_state to ViewDataBinding. The object
 * returned is the subclass that fills these fields.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.ixvenix.tracking.R;

/**
 * Binding for the dialog_state layout (StateDialog: icon, header, description and two buttons);
 * subclasses wire the view fields and the data-binding component supplied at construction.
 */
public abstract class DialogStateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnOk;

  @NonNull
  public final AppCompatTextView btnSecondary;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvHeader;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields. The
   * subclass passes 0.
   */
  protected DialogStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnOk,
      AppCompatTextView btnSecondary,
      AppCompatImageView ivIcon,
      AppCompatTextView tvDescription,
      AppCompatTextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.btnSecondary = btnSecondary;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @NonNull
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogStateBinding>inflateInternal(inflater, R.layout.dialog_state, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogStateBinding>inflateInternal(inflater, R.layout.dialog_state, null, false, component);
  }

  public static DialogStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_state, since ViewDataBinding's bind returns the
    // general type.
    return (DialogStateBinding)bind(component, view, R.layout.dialog_state);
  }
}
