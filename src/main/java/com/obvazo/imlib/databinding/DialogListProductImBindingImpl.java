/*
 * Builds the product picker binding by mapping the layout's root and seven id views into an array
 * and handing them to the abstract parent in its argument order. Dirty-flag state is guarded by
 * synchronized blocks: invalidateAll sets one bit and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether a rebind is outstanding.
 */
package com.obvazo.imlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.product_temp.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated-style implementation of DialogListProductImBinding. The root (tag
 * layout/dialog_list_product_im_0) is binding 0; the seven views with ids are bindings 1-7.
 */
public class DialogListProductImBindingImpl extends DialogListProductImBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is a slot in the bindings array; the mapping order differs from the
        // constructor's argument order, for example product_type_recycler_view is slot 3 but the
        // parent's second view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_all, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.product_type_recycler_view, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycleview, 5);
        sViewsWithIds.put(R.id.re_cancel, 6);
        sViewsWithIds.put(R.id.re_send, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogListProductImBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: slot 0 for the root plus seven id views; it must grow with any new
        // entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogListProductImBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (RecyclerView) bindings[3],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[7],
                (RecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[4],
                (SearchView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used; any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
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
