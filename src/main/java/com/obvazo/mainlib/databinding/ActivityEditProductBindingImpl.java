/*
 * Locates the product editor's thirteen views, passes them to the abstract binding and tracks only
 * a dirty flag, since the layout binds no expressions. The id table fixes each view's slot in the
 * array that mapBindings fills. The constructor casts the slots into fields, tags the root with
 * this binding and marks everything dirty so a first rebind is scheduled.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivityEditProductBinding. The root (tag
 * layout/activity_edit_product_0) is binding 0; the views with ids follow in document order. The
 * layout declares no variables, so nothing is bound.
 */
public class ActivityEditProductBindingImpl extends ActivityEditProductBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers follow this table, with 0 kept for the root: radio_group is 6, and radio_1
        // to radio_3 take 7 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_base_title_bar, 1);
        sViewsWithIds.put(R.id.ed_safetyPrice, 2);
        sViewsWithIds.put(R.id.ed_safetyTime, 3);
        sViewsWithIds.put(R.id.lay_time_unit, 4);
        sViewsWithIds.put(R.id.txt_time_unit, 5);
        sViewsWithIds.put(R.id.radio_group, 6);
        sViewsWithIds.put(R.id.radio_1, 7);
        sViewsWithIds.put(R.id.radio_2, 8);
        sViewsWithIds.put(R.id.radio_3, 9);
        sViewsWithIds.put(R.id.re_pay_time, 10);
        sViewsWithIds.put(R.id.ed_payTime, 11);
        sViewsWithIds.put(R.id.txt_pay_unit, 12);
        sViewsWithIds.put(R.id.ed_price, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityEditProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the thirteen ids mapped above. An id missing from the inflated
        // tree leaves its slot null, and the field cast from it is null too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityEditProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast is picked by slot, for example edPayTime from bindings[11] and edPrice from
        // bindings[13], so the table and these indices must change together.
        super(bindingComponent, root, 0,
                (TitleBar) bindings[1],
                (EditText) bindings[11],
                (EditText) bindings[13],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (LinearLayout) bindings[4],
                (RadioButton) bindings[7],
                (RadioButton) bindings[8],
                (RadioButton) bindings[9],
                (RadioGroup) bindings[6],
                (LinearLayout) bindings[10],
                (TextView) bindings[12],
                (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can return it
        // later.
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
            // Stays true from the constructor until executeBindings clears the flag.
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
