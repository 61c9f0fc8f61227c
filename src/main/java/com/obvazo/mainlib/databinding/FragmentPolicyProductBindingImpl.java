/*
 * Finds the views of one product list page once and passes them to FragmentPolicyProductBinding.
 * mapBindings fills a three-slot array: slot 0 is the LinearLayout root, kept as mboundView0, and
 * slots 1-2 are the views in the static id table. The constructor tags the root and requests a
 * rebind, and executeBindings then only clears the dirty flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated-style implementation of FragmentPolicyProductBinding.
 * The root (tag layout/fragment_policy_product_0) is binding 0; the 2 views with ids are bindings 1-2.
 */
public class FragmentPolicyProductBindingImpl extends FragmentPolicyProductBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the refresh layout and slot 2 the list, but the abstract constructor takes
        // the list first, so the casts below are reversed.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycle_view, 2);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPolicyProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passing null for includes tells mapBindings there are no included layouts to resolve.
        // The 3 covers the root slot plus the two table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentPolicyProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
