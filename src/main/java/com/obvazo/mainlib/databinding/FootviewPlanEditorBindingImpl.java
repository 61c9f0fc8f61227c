/*
 * Finds the plan editor footer's views once and passes them to FootviewPlanEditorBinding.
 * mapBindings fills a four-slot array: slot 0 holds the LinearLayout root, found by its layout
 * tag, and slots 1-3 hold the views whose ids are in the static table. The root stays in this
 * class as mboundView0, not in the abstract binding. Every later call only moves the dirty flag
 * between set and clear, since nothing is bound.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of FootviewPlanEditorBinding. The root (tag
 * layout/footview_plan_editor_0) is binding 0; the views with ids follow in document order. The
 * layout declares no variables, so nothing is bound.
 */
public class FootviewPlanEditorBindingImpl extends FootviewPlanEditorBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_inner, 1);
        sViewsWithIds.put(R.id.feature, 2);
        sViewsWithIds.put(R.id.no_feature, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FootviewPlanEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FootviewPlanEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the abstract constructor's order (feature, noFeature, recycleInner), so
        // slot 2 comes first, then slot 3, then slot 1. The feature view must be an HtmlTextView
        // or the cast fails.
        super(bindingComponent, root, 0,
                (HtmlTextView) bindings[2],
                (TextView) bindings[3],
                (RecyclerView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag the root was matched by. setRootTag then links the root view back
        // to this binding.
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
