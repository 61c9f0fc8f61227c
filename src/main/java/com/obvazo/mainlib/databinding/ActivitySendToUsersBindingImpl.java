/*
 * Wraps the inflated send-to-customers layout, whose root is a RelativeLayout, in an
 * ActivitySendToUsersBinding. mapBindings fills a seven-slot array from the root and six id'd
 * views, and the private constructor casts each slot into the matching superclass field. Because
 * the layout has no expressions, the dirty flag only tracks whether a rebind is queued between
 * invalidateAll and executeBindings.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;

/**
 * Generated-style implementation of ActivitySendToUsersBinding.
 * The root (tag layout/activity_send_to_users_0) is binding 0; the 6 views with ids are bindings 1-6.
 */
public class ActivitySendToUsersBindingImpl extends ActivitySendToUsersBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots in layout order: recycle_view 1, tv_content 2, preview_image 3, material_paly 4,
        // txt_cancel 5, txt_sure 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_view, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.preview_image, 3);
        sViewsWithIds.put(R.id.material_paly, 4);
        sViewsWithIds.put(R.id.txt_cancel, 5);
        sViewsWithIds.put(R.id.txt_sure, 6);
    }

    private final RelativeLayout mboundView0;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySendToUsersBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids. Null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivitySendToUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, not slot order. materialPaly
        // takes slot 4, previewImage slot 3, recycleView slot 1, tvContent slot 2, txtCancel slot
        // 5 and txtSure slot 6.
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (ImageView) bindings[3],
                (RecyclerView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[6]);
        // The root here is a RelativeLayout. Casting it as a LinearLayout, as the other screens
        // do, would throw.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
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
            // Stays true from the constructor's invalidateAll until executeBindings clears it.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }
}
