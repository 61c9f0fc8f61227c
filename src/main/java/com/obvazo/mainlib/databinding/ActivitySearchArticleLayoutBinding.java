package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.obvazo.mainlib.weight.my_view.SearchView;

/**
 * Binding of layout/activity_search_article_layout.xml as the data-binding compiler generates it:
 * the material search (SearchPolicyInfoActivity): the search box and the container of the one list
 * fragment. The layout declares no variables; each view with an id is a field.
 */
public abstract class ActivitySearchArticleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final FrameLayout content;

    protected ActivitySearchArticleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SearchView searchView,
            FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.content = content;
    }
}
