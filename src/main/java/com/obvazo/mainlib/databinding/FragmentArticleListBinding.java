package com.obvazo.mainlib.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.obvazo.mainlib.project.policyinfo.view.weight.TagView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of layout/fragment_article_list.xml as the data-binding compiler generates it: the
 * article list (ArticleListFragment): label tags over a paged list. The layout declares no
 * variables; each view with an id is a field.
 */
public abstract class FragmentArticleListBinding extends ViewDataBinding {
    @NonNull
    public final TagView tagView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentArticleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TagView tagView,
            SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagView = tagView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
