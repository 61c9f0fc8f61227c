/*
 * Builds the material search screen's binding, with its search box and the container for the list
 * fragment. The public constructor has mapBindings gather the root and the two id'd views into a
 * three-slot array. The private constructor casts slots 1 and 2 into the superclass fields and
 * keeps slot 0 as the root LinearLayout. The dirty flag starts as all ones, becomes one bit in
 * invalidateAll, and drops to zero when executeBindings runs, which is all hasPendingBindings
 * reports.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.weight.my_view.SearchView;

/**
 * Implementation of ActivitySearchArticleLayoutBinding for
 * layout/activity_search_article_layout.xml (root tag "layout/activity_search_article_layout_0").
 * With no variables and no expressions there is nothing to bind: executeBindings only clears the
 * dirty flags.
 */
public class ActivitySearchArticleLayoutBindingImpl extends ActivitySearchArticleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // search_view is slot 1 and content is slot 2. Slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.content, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySearchArticleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus two ids. With no included layouts, sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivitySearchArticleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matches parameter order here. The two views differ in type, so a swap would
        // fail the casts during construction.
        super(bindingComponent, root, 0
            , (SearchView) bindings[1]
            , (FrameLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root so setRootTag can store this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after every field is set, so hasPendingBindings is true from the end of
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the same lock as the read in hasPendingBindings and the reset in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means the constructor's or a later invalidateAll has not yet been followed
            // by executeBindings.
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
            // Copying and zeroing in one locked block means an invalidateAll racing with this call
            // leaves its own bit set afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
