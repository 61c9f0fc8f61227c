/*
 * Holds the bound views of the empty-list text layout. The constructor maps the inflated tree into
 * an array, keeps the root FrameLayout, passes the TextView up and then marks the binding dirty.
 * The layout has no variables or observed fields, so a rebind only clears the dirty flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of NoDateTextLayoutBinding. The root (tag
 * layout/no_date_text_layout_0) is binding 0; txt_content is binding 1.
 */
public class NoDateTextLayoutBindingImpl extends NoDateTextLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Index 0 is not listed because the root is found by its layout tag; only txt_content
        // needs an id mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_content, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to the single bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NoDateTextLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: slot 0 for the root and slot 1 for txt_content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NoDateTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
