/*
 * Binds a route point row that carries no data. The constructor maps the root view and seven child
 * views into an array, hands the children to the base class, clears the root tag and schedules a
 * first rebind. Each rebind only resets the dirty flags, since there are no variables or
 * observable fields.
 */
package ru.ixvenix.tracking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import ru.ixvenix.tracking.R;

/**
 * Binding of the item_route_point layout: mapBindings finds the root (tagged
 * "layout/item_route_point_0", the tag is cleared here) and each bound view by id; the layout has
 * no variables or expressions, so there is nothing to execute.
 */
public class ItemRoutePointBindingImpl extends ItemRoutePointBinding {
    /**
     * Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 is left
     * for the root, so for example R.id.tvType ends up in bindings[7].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBottomLine, 1);
        sViewsWithIds.put(R.id.ivIndicator, 2);
        sViewsWithIds.put(R.id.ivTopLine, 3);
        sViewsWithIds.put(R.id.layoutContent, 4);
        sViewsWithIds.put(R.id.tvAddress, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.tvType, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /** Non-zero while a rebind is pending; with no variables no flag selects a binding. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRoutePointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: one root slot plus seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemRoutePointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast index must match the value
        // stored for that view in sViewsWithIds.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the view can later be matched back to it.
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 replaces the initial all-ones value; one bit is enough because nothing
            // else is tracked.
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
            // Clearing the flags is all this does, after which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
}
