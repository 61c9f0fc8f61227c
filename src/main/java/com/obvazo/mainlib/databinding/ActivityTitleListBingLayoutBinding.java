package com.obvazo.mainlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/activity_title_list_bing_layout.xml, the tag list (TagListActivity), as the data-binding compiler
 * generates it: one field per view id. ActivityTitleListBingLayoutBindingImpl is the concrete class.
 */
public abstract class ActivityTitleListBingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    protected ActivityTitleListBingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar commonBaseTitleBar, RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }
}
