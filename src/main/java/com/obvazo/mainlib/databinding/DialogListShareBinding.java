/*
 * Holds final references to the views of the share dialog layout, so callers can reach them
 * without searching the view tree: three RelativeLayout containers, a TextView, a SearchView, a
 * SmartRefreshLayout and a RecyclerView list. DialogListShareBindingImpl looks each view up once
 * and passes it in through the protected constructor, which is the only place these fields are
 * set.
 */
package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/dialog_list_share.xml (util/alert/ShareToUserListAlert), as the data-binding
 * compiler generates it: the views with ids, no variables. DialogListShareBindingImpl is the
 * concrete class.
 */
public abstract class DialogListShareBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout cancelRel;

    @NonNull
    public final RelativeLayout layAll;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RelativeLayout sendRel;

    @NonNull
    public final TextView sendTextView;

    /**
     * Parameters come in alphabetical field order, so the subclass must cast its slots to match
     * this order rather than its own slot numbering. It passes 0 for _localFieldCount since
     * nothing observable is tracked.
     */
    protected DialogListShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RelativeLayout cancelRel, RelativeLayout layAll, RecyclerView recycleview,
                                     SmartRefreshLayout refreshLayout, SearchView searchView, RelativeLayout sendRel,
                                     TextView sendTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelRel = cancelRel;
        this.layAll = layAll;
        this.recycleview = recycleview;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
        this.sendRel = sendRel;
        this.sendTextView = sendTextView;
    }
}
