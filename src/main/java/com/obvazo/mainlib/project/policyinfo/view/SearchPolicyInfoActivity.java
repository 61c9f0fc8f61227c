/*
 * Search screen that hosts one list fragment and forwards typed text to it. The contentType field,
 * filled from the launching intent by the companion injector, selects which list is shown and
 * which hint the search box gets. initData adds an article, video or image list fragment in search
 * mode and keeps it as iSearcher. initListener then sends every text change to that searcher, and
 * the right-hand text closes the screen.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.databinding.ActivitySearchArticleLayoutBinding;
import com.obvazo.mainlib.project.policyinfo.view.viewenum.ETag;
import com.obvazo.mainlib.project.policyinfo.view.viewinterface.ISearcher;

// 搜索资料
@Route(path = "/app/search_policy_info")
public class SearchPolicyInfoActivity extends BaseActivity {

    /**
     * Missing extras leave this at 0, so the article hint and the article list are used.
     */
    @Autowired(name = "contentType")
    int contentType; // 0文章 1视频 2图片

    private ActivitySearchArticleLayoutBinding mBinding;

    /**
     * Stays null when contentType is outside 0..2, so typed text is then ignored.
     */
    private ISearcher iSearcher;

    @Override
    protected int attachLayoutRes() {
        // The view comes from getRootView through data binding. That call also fills mBinding,
        // which every later method reads, so it has to happen before them.
        return 0;
    }

    @NonNull
    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_article_layout);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding.searchView.getImgBack().setVisibility(View.GONE);
        mBinding.searchView.getTxtRight().setVisibility(View.VISIBLE);
        mBinding.searchView.getTxtRight().setText("取消");
        // Any other contentType keeps the search box's default hint.
        switch (contentType) {
            case 0:
                mBinding.searchView.getEdiText().setHint("请输入文章标题");
                break;
            case 1:
                mBinding.searchView.getEdiText().setHint("请输入视频标题");
                break;
            case 2:
                mBinding.searchView.getEdiText().setHint("请输入图片标题");
                break;
        }
    }

    @Override
    protected void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (contentType) {
            case 0:
                ArticleListFragment articleListFragment = new ArticleListFragment(ETag.SEARCH);
                // Any fragment already under this tag, such as one the fragment manager restored,
                // is removed in the same transaction so only the new list sits in R.id.content.
                Fragment fragment = fragmentManager.findFragmentByTag(ArticleListFragment.class.getCanonicalName());
                if (fragment != null) transaction.remove(fragment);
                // Points iSearcher at the fresh fragment, so search text reaches the list that is
                // actually shown and not a removed copy.
                iSearcher = articleListFragment;
                transaction.add(R.id.content, articleListFragment, ArticleListFragment.class.getCanonicalName());
                break;
            case 1:
                VideoListFragment videoListFragment = new VideoListFragment(ETag.SEARCH);
                Fragment fragment1 = fragmentManager.findFragmentByTag(VideoListFragment.class.getCanonicalName());
                if (fragment1 != null) transaction.remove(fragment1);
                iSearcher = videoListFragment;
                transaction.add(R.id.content, videoListFragment, VideoListFragment.class.getCanonicalName());
                break;
            case 2:
                ImageListFragment imageListFragment = new ImageListFragment(ETag.SEARCH);
                Fragment fragment2 = fragmentManager.findFragmentByTag(ImageListFragment.class.getCanonicalName());
                if (fragment2 != null) transaction.remove(fragment2);
                iSearcher = imageListFragment;
                transaction.add(R.id.content, imageListFragment, ImageListFragment.class.getCanonicalName());
                break;
        }
        // commitNow applies the remove and add at once instead of queuing them.
        transaction.commitNow();
    }

    @Override
    protected void initListener() {

        // The right-hand text, labelled as cancel in initView, simply closes the screen.
        mBinding.searchView.getTxtRight().setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        // Each change, including clearing the box, passes the whole current text. The fragment
        // then restarts its results from page one.
        mBinding.searchView.setOnTextChangedListener(s -> {
            if (iSearcher != null) {
                iSearcher.search(s.toString());
            }
        });
    }

    @Nullable
    @Override
    public String getTitleLabel() {
        return null;
    }
}
