/*
 * Typed data-binding entry point for R.layout.activity_map that exposes nine views of the map
 * screen as public final fields. A subclass finds those views in the inflated tree and passes them
 * to the constructor, which stores each once, so callers use the fields instead of findViewById.
 * Overloads without a component use DataBindingUtil's default one and forward to the deprecated
 * overloads that inflate or bind with this layout id.
 */
package ru.ixvenix.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.ixvenix.tracking.R;

/**
 * Binding for the activity_map layout (the map screen: the map buttons, the arrive timer and the
 * arrive button); subclasses wire the view fields and the data-binding component supplied at
 * construction.
 */
public abstract class ActivityMapBinding extends ViewDataBinding {
  /**
   * btnArrived is typed AppCompatTextView, not a button class, matching the cast the subclass
   * applies.
   */
  @NonNull
  public final AppCompatTextView btnArrived;

  @NonNull
  public final FloatingActionButton btnClearSub;

  @NonNull
  public final FloatingActionButton btnClose;

  @NonNull
  public final FloatingActionButton btnFollow;

  @NonNull
  public final FloatingActionButton btnWhereNext;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Arguments are positional, and four of them are FloatingActionButtons, so swapping two of those
   * would still compile but put the wrong view in a field.
   */
  protected ActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnArrived,
      FloatingActionButton btnClearSub,
      FloatingActionButton btnClose,
      FloatingActionButton btnFollow,
      FloatingActionButton btnWhereNext,
      FrameLayout layoutBottom,
      LinearLayout layoutProgress,
      ProgressBar progress,
      AppCompatTextView progressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnArrived = btnArrived;
    this.btnClearSub = btnClearSub;
    this.btnClose = btnClose;
    this.btnFollow = btnFollow;
    this.btnWhereNext = btnWhereNext;
    this.layoutBottom = layoutBottom;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
    this.progressText = progressText;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like LayoutInflater's three-argument form: a non-null root supplies the layout params,
    // and attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is unattached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMapBinding>inflateInternal(inflater, R.layout.activity_map, null, false, component);
  }

  public static ActivityMapBinding bind(@NonNull View view) {
    // Use on a view already inflated from activity_map; the cast relies on that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMapBinding)bind(component, view, R.layout.activity_map);
  }
}
