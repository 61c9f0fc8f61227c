package com.obvazo.mainlib.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.obvazo.mainlib.weight.my_view.SearchView;

/**
 * Binding of layout/activity_policy_product_list.xml (the product list with type tabs), as the data-binding compiler
 * generates it: the views with ids, no variables. ActivityPolicyProductListBindingImpl is the concrete class.
 */
public abstract class ActivityPolicyProductListBinding extends ViewDataBinding {
    public final SearchView searchView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    protected ActivityPolicyProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SearchView searchView, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
