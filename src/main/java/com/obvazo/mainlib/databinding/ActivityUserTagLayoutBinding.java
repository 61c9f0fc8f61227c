package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.weight.TitleBar;

/**
 * Binding of layout/activity_user_tag_layout.xml, a tag's customers (TagUserListActivity), as the data-binding
 * compiler generates it: one field per view id. ActivityUserTagLayoutBindingImpl is the concrete class.
 */
public abstract class ActivityUserTagLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TitleBar commonBaseTitleBar;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvTagName;

    protected ActivityUserTagLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar commonBaseTitleBar, RecyclerView recycleView, TextView tvTagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonBaseTitleBar = commonBaseTitleBar;
        this.recycleView = recycleView;
        this.tvTagName = tvTagName;
    }
}
