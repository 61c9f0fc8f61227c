/*
 * Builds the binding for the material library screen from its inflated view tree. The public
 * constructor lets mapBindings fill a five-slot array from the root and the ids in sViewsWithIds.
 * The private constructor hands slots 1 to 4 to ActivityPolicyInfoBinding and keeps slot 0 as the
 * root LinearLayout. The dirty flag starts as all ones; invalidateAll narrows it to a single bit
 * and requests a rebind, hasPendingBindings reports it, and executeBindings zeroes it without
 * touching any view.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.obvazo.mainlib.R;

/**
 * Implementation of ActivityPolicyInfoBinding for layout/activity_policy_info.xml (root tag
 * "layout/activity_policy_info_0"). With no variables and no expressions there is nothing to bind:
 * executeBindings only clears the dirty flags.
 */
public class ActivityPolicyInfoBindingImpl extends ActivityPolicyInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // One slot per id in layout order: the two title icons take 1 and 2, tab_layout takes 3
        // and view_pager takes 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_title_bar_left_icon, 1);
        sViewsWithIds.put(R.id.widget_title_bar_right_icon, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPolicyInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids. A smaller count would leave view_pager's
        // slot 4 outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPolicyInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order agree, so slot n becomes the nth view parameter. The
        // left and right icons are both ImageView, so swapping slots 1 and 2 would still compile
        // and run.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager2) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root before setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so the
        // three methods see one consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, because the
            // constructor ends with invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in a single locked step. An invalidateAll that runs after
            // this point therefore sets a fresh bit and queues another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
