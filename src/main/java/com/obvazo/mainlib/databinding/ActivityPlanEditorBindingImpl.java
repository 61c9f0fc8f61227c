/*
 * Locates the plan editor's title bar, list and two text views, passes them to the abstract
 * binding and keeps only a dirty flag, since no expressions are bound. The id table fixes each
 * view's slot. The constructor casts the slots to fields, tags the root with this binding and
 * marks everything dirty.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivityPlanEditorBinding. The root (tag
 * layout/activity_plan_editor_0) is binding 0; the views with ids follow in document order. The
 * layout declares no variables, so nothing is bound.
 */
public class ActivityPlanEditorBindingImpl extends ActivityPlanEditorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.recycle_view, 2);
        sViewsWithIds.put(R.id.save_plan_template, 3);
        sViewsWithIds.put(R.id.create_plan, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPlanEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPlanEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // createPlan comes from bindings[4] ahead of recycleView from bindings[2], because the
        // arguments follow the parent's alphabetical parameter order, not slot order.
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (TextView) bindings[4],
                (RecyclerView) bindings[2],
                (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with one bit that stands for the whole layout.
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
        // Nothing observable is registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }
}
