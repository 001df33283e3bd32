/*
 * Builds the activity_search binding from an inflated view tree. The static id table tells
 * mapBindings which array slot each view with an id goes into, and the private constructor casts
 * those slots into the typed fields of the parent class. The pending flag starts with every bit
 * set, invalidateAll resets it to 1 and executeBindings clears it. As a result, hasPendingBindings
 * is true from construction until the first binding pass.
 */
package ru.ixvenix.tracking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import ru.ixvenix.tracking.R;

/**
 * Binding of the activity_search layout: mapBindings finds the root (tagged
 * "layout/activity_search_0", the tag is cleared here) and each bound view by id; the layout has
 * no variables or expressions, so there is nothing to execute.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root. For example,
     * R.id.edtCode maps to 3, and bindings[3] becomes the edtCode field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSearch, 1);
        sViewsWithIds.put(R.id.editSeparator, 2);
        sViewsWithIds.put(R.id.edtCode, 3);
        sViewsWithIds.put(R.id.edtHint, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.tvError, 6);
        sViewsWithIds.put(R.id.tvVersion, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /** Non-zero while a rebind is pending; with no variables no flag selects a binding. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids in sViewsWithIds. Adding a view to the
        // table needs this count raised by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (View) bindings[2]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (ProgressBar) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
