package com.obvazo.mainlib.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/fragment_policy_product.xml (one product type's paged list), as the data-binding compiler
 * generates it: the views with ids, no variables. FragmentPolicyProductBindingImpl is the concrete class.
 */
public abstract class FragmentPolicyProductBinding extends ViewDataBinding {
    public final RecyclerView recycleView;

    public final SmartRefreshLayout refreshLayout;

    protected FragmentPolicyProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recycleView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }
}
