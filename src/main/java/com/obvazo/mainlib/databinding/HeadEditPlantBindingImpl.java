/*
 * Finds the plan editor header's views once and passes them to HeadEditPlantBinding. mapBindings
 * fills a five-slot array: slot 0 is the LinearLayout root, kept as mboundView0, and slots 1-4 are
 * the name field, the user name text, the avatar image and the add-person text. The constructor
 * tags the root and requests a rebind, and executeBindings then only clears the dirty flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of HeadEditPlantBinding. The root (tag layout/head_edit_plant_0)
 * is binding 0; the views with ids follow in document order. The layout declares no variables, so
 * nothing is bound.
 */
public class HeadEditPlantBindingImpl extends HeadEditPlantBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_name_text, 1);
        sViewsWithIds.put(R.id.related_user_name, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.add_person, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public HeadEditPlantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the array for slot 0 plus the four slots in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HeadEditPlantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts reorder the slots into the constructor's alphabetical order: add_person from slot
        // 4 comes first, then avatar from slot 3, product_name_text from slot 1 and
        // related_user_name from slot 2. A view of another type under any of these ids fails its
        // cast here.
        super(bindingComponent, root, 0,
                (TextView) bindings[4],
                (ImageView) bindings[3],
                (EditText) bindings[1],
                (TextView) bindings[2]);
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
            // True from construction, or from any invalidateAll, until the next executeBindings
            // sets the flag back to 0.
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
