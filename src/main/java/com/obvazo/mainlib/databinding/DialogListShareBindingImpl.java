/*
 * Looks up the share dialog's views once and hands them to DialogListShareBinding, keeping only a
 * dirty flag of its own. The constructor has mapBindings fill a seven-slot array from the root's
 * layout tag and the static id table, and casts each slot to its field's type. It then tags the
 * root and schedules a rebind. Since the layout has no variables, executeBindings only clears the
 * flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated-style implementation of DialogListShareBinding. The root lay_all (tag
 * layout/dialog_list_share_0) is binding 0; the other six views with ids are bindings 1-6.
 */
public class DialogListShareBindingImpl extends DialogListShareBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_rel, 1);
        sViewsWithIds.put(R.id.send_rel, 2);
        sViewsWithIds.put(R.id.send_text_view, 3);
        sViewsWithIds.put(R.id.search_view, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.recycleview, 6);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogListShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the bindings array to hold slot 0 for the root and slots 1-6 from the table,
        // so every index in the table fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogListShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes the second argument, layAll, while cancel_rel in slot 1 comes
        // first as cancelRel, matching the abstract constructor's alphabetical order.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (RecyclerView) bindings[6],
                (SmartRefreshLayout) bindings[5],
                (SearchView) bindings[4],
                (RelativeLayout) bindings[2],
                (TextView) bindings[3]);
        this.layAll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only bit 0 set, so hasPendingBindings reports true until the next
            // executeBindings resets the flag to 0. The lock keeps a write from another thread
            // from being lost against that reset.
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
