/*
 * Turns an inflated activity_map tree into the binding. Views are gathered into a ten-slot array;
 * slots 1 to 9 fill the parent's fields and slot 0 becomes the private root field. A single dirty
 * flag, set by invalidateAll and cleared by executeBindings, is the only state it tracks.
 */
package ru.ixvenix.tracking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.ixvenix.tracking.R;

/**
 * Binding of the activity_map layout: mapBindings finds the root (tagged "layout/activity_map_0",
 * the tag is cleared here) and each bound view by id; the layout has no variables or expressions,
 * so there is nothing to execute.
 */
public class ActivityMapBindingImpl extends ActivityMapBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. The numbers must match the indexes
        // the private constructor reads, e.g. R.id.btnFollow goes to slot 4, which becomes the
        // btnFollow argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnArrived, 1);
        sViewsWithIds.put(R.id.btnClearSub, 2);
        sViewsWithIds.put(R.id.btnClose, 3);
        sViewsWithIds.put(R.id.btnFollow, 4);
        sViewsWithIds.put(R.id.btnWhereNext, 5);
        sViewsWithIds.put(R.id.layoutBottom, 6);
        sViewsWithIds.put(R.id.layoutProgress, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.progressText, 9);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /** Non-zero while a rebind is pending; with no variables no flag selects a binding. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: slot 0 for the root plus the nine ids above. Null means there are
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (FloatingActionButton) bindings[2]
            , (FloatingActionButton) bindings[3]
            , (FloatingActionButton) bindings[4]
            , (FloatingActionButton) bindings[5]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[8]
            , (AppCompatTextView) bindings[9]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag is no longer needed once the views are mapped; setRootTag then tags the
        // root with this binding, so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the instance lock, here and in the two methods
        // that check and clear it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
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
        // Nothing is observed, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
