/*
 * Finds the article list's views once and passes them to FragmentArticleListBinding. mapBindings
 * fills a four-slot array from the root's layout tag and the static id table: slot 0 is the
 * LinearLayout root, kept as mboundView0, and slots 1-3 are the tag view, the refresh layout and
 * the list. The constructor then tags the root and calls invalidateAll, whose requestRebind
 * schedules executeBindings. That run only clears the dirty flag.
 */
package com.obvazo.mainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.project.policyinfo.view.weight.TagView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementation of FragmentArticleListBinding for layout/fragment_article_list.xml (root tag
 * "layout/fragment_article_list_0"). With no variables and no expressions there is nothing to
 * bind: executeBindings only clears the dirty flags.
 */
public class FragmentArticleListBindingImpl extends FragmentArticleListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_view, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentArticleListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: slot 0 for the root plus the three slots from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentArticleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TagView) bindings[1]
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag field is declared at the end of the class, but its initializer still runs
        // before this line, right after the super constructor returns. So the value 1 that
        // invalidateAll writes is the one left standing.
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
        // Reads and clears the flag under the same lock that invalidateAll takes. A concurrent
        // invalidation either lands before the clear or stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
