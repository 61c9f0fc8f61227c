/*
 * Looks up the product list dialog's views once and hands them to DialogListProductBinding,
 * keeping only a dirty flag of its own. The constructor has mapBindings fill a six-slot array from
 * the root's layout tag and the static id table, and casts each slot into place. It then tags the
 * root and schedules a rebind. Since the layout has no variables, executeBindings only clears the
 * flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated-style implementation of DialogListProductBinding. The root lay_all (tag
 * layout/dialog_list_product_0) is binding 0; the other five views with ids are bindings 1-5.
 */
public class DialogListProductBindingImpl extends DialogListProductBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings fills. Slot 0 is not listed because the
        // root is found by its layout tag, not by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.re_del, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.product_type_recycler_view, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycleview, 5);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogListProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogListProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's order, not slot order: re_del is in slot 1
        // but becomes the third argument, reDel. If a view of another type sits under one of these
        // ids, its cast fails here with a ClassCastException.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0],
                (RecyclerView) bindings[3],
                (RelativeLayout) bindings[1],
                (RecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[4],
                (SearchView) bindings[2]);
        // Clears the layout tag that mapBindings matched the root by, now that slot 0 holds the
        // root.
        this.layAll.setTag(null);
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
        // No expressions to evaluate.
    }
}
