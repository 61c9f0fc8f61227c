/*
 * Wraps the inflated product list layout, with its search box, type tabs and pager, in an
 * ActivityPolicyProductListBinding. mapBindings collects the root and the three id'd views into a
 * four-slot array, and the private constructor casts each slot into the superclass's typed field.
 * The dirty flag only marks that a rebind is pending: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.weight.my_view.SearchView;

/**
 * Generated-style implementation of ActivityPolicyProductListBinding.
 * The root (tag layout/activity_policy_product_list_0) is binding 0; the 3 views with ids are bindings 1-3.
 */
public class ActivityPolicyProductListBindingImpl extends ActivityPolicyProductListBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow layout order: search_view is 1, tab_layout is 2 and view_pager is 3.
        // Slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPolicyProductListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passing null says the layout has no included layouts. The count 4 is the root plus three
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityPolicyProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout at that id. A SearchView slot holding
        // another type throws ClassCastException during construction.
        super(bindingComponent, root, 0,
                (SearchView) bindings[1],
                (TabLayout) bindings[2],
                (ViewPager2) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        // Called last, once every field is assigned, so a queued rebind never meets a half-built
        // binding.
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
            // Becomes false only after executeBindings has run following the latest invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // No expressions to evaluate.
    }
}
