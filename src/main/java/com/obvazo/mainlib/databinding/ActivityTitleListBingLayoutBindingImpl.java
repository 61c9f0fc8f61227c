/*
 * Builds the tag list's binding from its inflated view tree. mapBindings places the root and three
 * id'd views in a four-slot array, and the private constructor casts each slot into the superclass
 * field of matching type and registers the binding on the root LinearLayout. With no variables,
 * binding work reduces to the dirty flag: invalidateAll sets one bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings zeroes it.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivityTitleListBingLayoutBinding. The root (tag
 * layout/activity_title_list_bing_layout_0) is binding 0; the views with ids follow in document order. The layout
 * declares no variables, so nothing is bound.
 */
public class ActivityTitleListBingLayoutBindingImpl extends ActivityTitleListBingLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives each id its array slot in layout order: the title bar 1, the refresh layout 2, the
        // list 3. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycle_view, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTitleListBingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids. The count must cover the highest slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityTitleListBingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes recycleView before refreshLayout, so slot 3 comes before slot 2
        // here. Reversing them throws ClassCastException because the two types differ.
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root LinearLayout before setRootTag stores this
        // binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with a rebind pending, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so the update cannot interleave with the reset in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Zero only after executeBindings has consumed the latest invalidateAll.
            return mDirtyFlags != 0;
        }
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
            // Resetting under the lock keeps this in step with invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }
}
