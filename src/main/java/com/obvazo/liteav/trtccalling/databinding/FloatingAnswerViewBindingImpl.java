/*
 * Maps the inflated banner layout onto the binding's fields: a static table gives each view id a
 * slot, mapBindings fills a five-slot array from the view tree, and the constructor casts the
 * slots into fields. The layout has no variables or expressions, so the dirty flag is all there is
 * to rebinding, and executeBindings only clears it.
 */
package com.obvazo.liteav.trtccalling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvazo.liteav.trtccalling.R;

/**
 * Generated-style implementation of FloatingAnswerViewBinding. The root (tag
 * layout/floating_answer_view_0) is binding 0; the four views with ids are bindings 1-4.
 */
public class FloatingAnswerViewBindingImpl extends FloatingAnswerViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids take slots 1 to 4; the private constructor
        // reads the array by exactly these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.remark_name, 2);
        sViewsWithIds.put(R.id.iv_off, 3);
        sViewsWithIds.put(R.id.iv_answer, 4);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits start set, so the binding reports pending work until invalidateAll, run in the
     * constructor, narrows the flag to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FloatingAnswerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FloatingAnswerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order (ivAnswer, ivAvatar, ivOff, remarkName), hence
        // slots 4, 1, 3, 2. The 0 means no observable fields.
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag on the root is cleared so that setRootTag can store this binding there
        // instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough with no variables; requestRebind then schedules executeBindings,
            // which clears it.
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
        // Nothing is observed, so no change can require a rebind.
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
