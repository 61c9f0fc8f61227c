/*
 * Holds final references to the views of the product list dialog layout, so callers can reach them
 * without searching the view tree: two RelativeLayout containers, a SearchView, a
 * SmartRefreshLayout and two RecyclerView lists. The subclass looks each view up once and passes
 * it in through the protected constructor, which is the only place these fields are set.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/dialog_list_product.xml (util/alert/AlertProductList), as the data-binding
 * compiler generates it: the views with ids, no variables. DialogListProductBindingImpl is the
 * concrete class.
 */
public abstract class DialogListProductBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout layAll;

    @NonNull
    public final RecyclerView productTypeRecyclerView;

    @NonNull
    public final RelativeLayout reDel;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SearchView searchView;

    /**
     * The subclass passes 0 for _localFieldCount because the layout has no observable objects to
     * track. The parameters follow the fields' alphabetical order, and that order decides which
     * view lands in which field.
     */
    protected DialogListProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RelativeLayout layAll, RecyclerView productTypeRecyclerView, RelativeLayout reDel,
                                       RecyclerView recycleview, SmartRefreshLayout refreshLayout, SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layAll = layAll;
        this.productTypeRecyclerView = productTypeRecyclerView;
        this.reDel = reDel;
        this.recycleview = recycleview;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
    }
}
