package com.obvazo.mainlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/activity_plant_custom_list.xml, the plan template list
 * (PlanTemplateListActivity), as the data-binding compiler generates it: one field per view id.
 * ActivityPlantCustomListBindingImpl is the concrete class.
 */
public abstract class ActivityPlantCustomListBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    protected ActivityPlantCustomListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleBar commonBaseTitleBar, RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }
}
