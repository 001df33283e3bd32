/*
 * Turns an inflated activity_take_order view tree into its binding. mapBindings fills an
 * eight-slot array using the id table. The private constructor casts slots 1 to 7 into the
 * parent's fields and slot 0 into the LinearLayout root. The dirty flag starts with every bit set;
 * invalidateAll resets it to 1 and requests a rebind, and executeBindings clears it, which is the
 * only work a binding pass does here.
 */
package ru.ixvenix.tracking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvenix.tracking.R;

/**
 * Binding of the activity_take_order layout: mapBindings finds the root (tagged
 * "layout/activity_take_order_0", the tag is cleared here) and each bound view by id; the layout
 * has no variables or expressions, so there is nothing to execute.
 */
public class ActivityTakeOrderBindingImpl extends ActivityTakeOrderBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow the parent constructor's parameter order. For example, R.id.list
        // maps to 5, and bindings[5] is cast to RecyclerView for the list field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnTakeOrder, 1);
        sViewsWithIds.put(R.id.groupEula, 2);
        sViewsWithIds.put(R.id.ivCheck, 3);
        sViewsWithIds.put(R.id.layoutTake, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.tvEula, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /** Non-zero while a rebind is pending; with no variables no flag selects a binding. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTakeOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 8 equals the root slot plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityTakeOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (Group) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (ProgressBar) bindings[6]
            , (AppCompatTextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is set, it marks the binding pending and asks ViewDataBinding
        // to schedule a pass.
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
            // Any non-zero value counts as pending, including the initial all-ones value set
            // before invalidateAll runs.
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
        // No observable fields are registered, since the parent was given a local field count of
        // 0, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
