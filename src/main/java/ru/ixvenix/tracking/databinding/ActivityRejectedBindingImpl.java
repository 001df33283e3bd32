package ru.ixvenix.tracking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.ixvenix.tracking.R;

/**
 * Binding of the activity_rejected layout: mapBindings finds the root (tagged
 * "layout/activity_rejected_0", the tag is cleared here) and each bound view by id; the layout has
 * no variables or expressions, so there is nothing to execute.
 */
public class ActivityRejectedBindingImpl extends ActivityRejectedBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null means no view other than the root is looked up by id.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;

    /** Non-zero while a rebind is pending; with no variables no flag selects a binding. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRejectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 1 holds only the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityRejectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) returns this
        // instance.
        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings stays true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flags against callers on other threads.
        synchronized (this) {
            // Any non-zero value marks a pending rebind.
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
            // Clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
}
