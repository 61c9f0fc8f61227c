/*
 * Locates the feedback detail screen's five views and passes them to the abstract binding, keeping
 * only a dirty flag since no expressions are bound. There is no included-layouts table, so null
 * goes straight to mapBindings.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivityFeedbackDetailBinding.
 * The root (tag layout/activity_feedback_detail_0) is binding 0; the 5 views with ids are bindings 1-5.
 */
public class ActivityFeedbackDetailBindingImpl extends ActivityFeedbackDetailBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.url_recycler_view, 4);
        sViewsWithIds.put(R.id.reply_content, 5);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFeedbackDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityFeedbackDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: content comes from
        // bindings[3] before type from bindings[2], and replyContent comes from bindings[5].
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (RecyclerView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so hasPendingBindings is true once
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole layout and replaces the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // executePendingBindings runs executeBindings only while this returns true.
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
        // No observable fields are registered, so no change ever requests a rebind.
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
