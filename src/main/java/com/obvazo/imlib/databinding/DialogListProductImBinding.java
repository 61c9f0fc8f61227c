/*
 * Holds typed references to the views with ids in the product picker dialog layout and offers
 * static ways to obtain them: inflate with or without a parent, or bind to an already inflated
 * view. Every path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.dialog_list_product_im, and the overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent. The fields are final and set once through the protected
 * constructor, which the concrete subclass calls with views taken from the mapped layout.
 */
package com.obvazo.imlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.product_temp.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/dialog_list_product_im.xml (the chat's product picker), as the data-binding
 * compiler generates it: the views with ids, no variables. DialogListProductImBindingImpl is the
 * concrete class.
 */
public abstract class DialogListProductImBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layAll;

    @NonNull
    public final RecyclerView productTypeRecyclerView;

    @NonNull
    public final RelativeLayout reCancel;

    @NonNull
    public final RelativeLayout reSend;

    @NonNull
    public final RecyclerView recycleview;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SearchView searchView;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
     * 0 because the layout has no variables.
     */
    protected DialogListProductImBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout layAll, RecyclerView productTypeRecyclerView, RelativeLayout reCancel,
                                         RelativeLayout reSend, RecyclerView recycleview, SmartRefreshLayout refreshLayout,
                                         SearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layAll = layAll;
        this.productTypeRecyclerView = productTypeRecyclerView;
        this.reCancel = reCancel;
        this.reSend = reSend;
        this.recycleview = recycleview;
        this.refreshLayout = refreshLayout;
        this.searchView = searchView;
    }

    @NonNull
    public static DialogListProductImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only to supply
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static DialogListProductImBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // Both inflate routes with a parent reach here, with the layout id fixed to the product
        // picker dialog.
        return ViewDataBinding.<DialogListProductImBinding>inflateInternal(inflater, R.layout.dialog_list_product_im, root, attachToRoot, component);
    }

    @NonNull
    public static DialogListProductImBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root gets default layout parameters and the caller must
        // place binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @NonNull
    @Deprecated
    public static DialogListProductImBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogListProductImBinding>inflateInternal(inflater, R.layout.dialog_list_product_im, null, false, component);
    }

    /**
     * For a view already inflated from this layout, such as one obtained without data binding.
     */
    public static DialogListProductImBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated the component is given through DataBindingUtil.setDefaultComponent
     */
    @Deprecated
    public static DialogListProductImBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the inherited general ViewDataBinding result to this type; the view
        // must come from dialog_list_product_im for that to hold.
        return (DialogListProductImBinding) bind(component, view, R.layout.dialog_list_product_im);
    }
}
