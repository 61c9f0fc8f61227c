package com.obvazo.mainlib.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obvazo.baselib.weight.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/activity_feedback_type_layout.xml (the feedback type list), as the data-binding compiler
 * generates it: the views with ids, no variables. ActivityFeedbackTypeLayoutBindingImpl is the concrete class.
 */
public abstract class ActivityFeedbackTypeLayoutBinding extends ViewDataBinding {
    public final TitleBar commonBaseTitleBar;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    protected ActivityFeedbackTypeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TitleBar commonBaseTitleBar, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
