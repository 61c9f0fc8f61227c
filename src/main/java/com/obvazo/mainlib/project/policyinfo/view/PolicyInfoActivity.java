/*
 * Hosts three list fragments in a ViewPager2 with tabs, all in list mode, and remembers which page
 * is selected. The search icon opens the search screen with that page index as contentType, and
 * leaving the screen clears ShareManager's report state.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.databinding.ActivityPolicyInfoBinding;
import com.obvazo.mainlib.project.customer.adapter.DataFragmentAdapter;
import com.obvazo.mainlib.project.policyinfo.view.viewenum.ETag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/policy_lib")
public class PolicyInfoActivity extends BaseActivity {
    private ActivityPolicyInfoBinding mBinding;
    private List<Fragment> mList;
    private List<String> titles;
    /**
     * Index of the selected page, 0 to 2; it starts at 0 to match the first page shown.
     */
    private int contentType = 0;
    @Override
    protected int attachLayoutRes() {
        // No layout id; getRootView sets the content through data binding.
        return 0;
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_policy_info);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titles = getTitleStrings();
        mList = new ArrayList<>();
        // Order here sets the page indices that contentType and the tab titles use.
        mList.add(new ArticleListFragment(ETag.LIST));
        mList.add(new VideoListFragment(ETag.LIST));
        mList.add(new ImageListFragment(ETag.LIST));
        DataFragmentAdapter adapter = new DataFragmentAdapter(this, mList);
        mBinding.viewPager.setAdapter(adapter);
        TabLayoutMediator tabLayoutMediator=new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager,
                (tab, position) -> {
                    // titles is indexed by page position, so each added fragment needs a title or
                    // this get throws.
                    tab.setText(titles.get(position));
                });
        tabLayoutMediator.attach();
        mBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Kept current so the search screen knows which kind of content is on screen.
                contentType=position;
            }
        });
    }

    private List<String> getTitleStrings() {
        // Titles in the same order as the fragments in initData.
        return Arrays.asList("文章", "视频", "图片");
    }

    @Override
    protected void initListener() {
        mBinding.widgetTitleBarRightIcon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/app/search_policy_info")
                        .withInt("contentType",contentType).navigation();
            }
        });
        mBinding.widgetTitleBarLeftIcon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the report entity left by shares made from the pages.
        ShareManager.getInstance().removeReport();
    }
}
