package com.obvazo.mainlib.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout/activity_policy_info.xml as the data-binding compiler generates it: the
 * material library (PolicyInfoActivity): its own title row with back and search icons, the
 * 文章/视频/图片 tabs and their pager. The layout declares no variables; each view with an id is a
 * field.
 */
public abstract class ActivityPolicyInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView widgetTitleBarLeftIcon;

    @NonNull
    public final ImageView widgetTitleBarRightIcon;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    protected ActivityPolicyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView widgetTitleBarLeftIcon,
            ImageView widgetTitleBarRightIcon,
            TabLayout tabLayout,
            ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.widgetTitleBarLeftIcon = widgetTitleBarLeftIcon;
        this.widgetTitleBarRightIcon = widgetTitleBarRightIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
