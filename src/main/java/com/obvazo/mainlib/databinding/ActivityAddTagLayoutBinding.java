/*
 * Abstract holder of the add-tag screen's seven view references, one public final field per id.
 * The subclass finds the views in the inflated tree and hands them to the protected constructor,
 * which stores each one exactly once.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/activity_add_tag_layout.xml, creating or editing a tag (AddTagActivity), as the data-binding
 * compiler generates it: one field per view id. ActivityAddTagLayoutBindingImpl is the concrete class.
 */
public abstract class ActivityAddTagLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final EditText edSearchContent;

    @NonNull
    public final EditText edTag;

    @NonNull
    public final RecyclerView recycle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView searchRecycle;

    /**
     * Parameters follow the field names alphabetically, not the binding index, so callers must
     * match them by name: edSearchContent is second though it is binding 4, and edTag is third
     * though it is binding 2. Swapping two EditText or two RecyclerView arguments still compiles
     * but wires the wrong view.
     */
    protected ActivityAddTagLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar commonBaseTitleBar, EditText edSearchContent, EditText edTag, RecyclerView recycle, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, RecyclerView searchRecycle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.edSearchContent = edSearchContent;
        this.edTag = edTag;
        this.recycle = recycle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchRecycle = searchRecycle;
    }
}
