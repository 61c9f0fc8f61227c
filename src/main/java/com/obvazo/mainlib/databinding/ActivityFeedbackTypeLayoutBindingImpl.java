/*
 * Locates the feedback type list screen's title bar, refresh layout and list, passes them to the
 * abstract binding and keeps only a dirty flag, since no expressions are bound. With no included
 * layouts, null goes straight to mapBindings.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated-style implementation of ActivityFeedbackTypeLayoutBinding.
 * The root (tag layout/activity_feedback_type_layout_0) is binding 0; the 3 views with ids are bindings 1-3.
 */
public class ActivityFeedbackTypeLayoutBindingImpl extends ActivityFeedbackTypeLayoutBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFeedbackTypeLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0 and the three ids mapped above. A missing id leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityFeedbackTypeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // recyclerView is read from bindings[3] before refreshLayout from bindings[2], matching
        // the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapBindings has used it to fill slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones initial value; one bit covers the whole layout.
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
        // Only resets the flag, so later pending-binding runs skip their work until invalidateAll
        // is called again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }
}
