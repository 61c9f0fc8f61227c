/*
 * Shows a paged list of material articles in one of two modes taken from its ETag argument: a list
 * filtered by tags, or search results driven by search(). Every load goes through getData, which
 * sends labels, title, page size and page number to the presenter. getArticleInfoSuccess or onFail
 * then merge the page into mList and close the matching spinner. Refresh, tag clicks and new
 * searches reset pageNum to 1, load-more advances it, and a failed load-more steps it back.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialArticleInfo;
import com.obvazo.mainlib.databinding.FragmentArticleListBinding;
import com.obvazo.mainlib.project.policyinfo.adapter.ArticleListAdapter;
import com.obvazo.mainlib.project.policyinfo.contract.ArticleListContract;
import com.obvazo.mainlib.project.policyinfo.presenter.ArticleListPresenter;
import com.obvazo.mainlib.project.policyinfo.view.viewenum.ETag;
import com.obvazo.mainlib.project.policyinfo.view.viewinterface.ISearcher;
import com.obvazo.mainlib.project.policyinfo.view.weight.TagView;
import com.obvazo.mainlib.util.alert.ShareToUserListAlert;
import com.obvazo.mainlib.util.public_api.GetConfigListPresenter;
import com.obvazo.mainlib.util.public_api.contract.GetConfigListContract;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseFragment<ArticleListPresenter>
        implements ArticleListContract.View, ISearcher, GetConfigListContract.View {
    /**
     * setLayout treats a page of fewer than 10 items as the last one, so this value and that
     * literal have to agree.
     */
    private static final int pageSize = 10;
    private FragmentArticleListBinding mBinding;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<MaterialArticleInfo> mList;
    private ArticleListAdapter adapter;
    private int pageNum = 1;
    private String title;
    private List<String> labels;
    private ETag eTag;
    /**
     * True until search() is first called; in search mode it keeps results hidden and the empty
     * view blank.
     */
    private boolean isFirst = true;
    private GetConfigListPresenter infoPresenter;

    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public ArticleListFragment() {
    }

    /**
     * The mode also goes into the arguments bundle so initView can read it back after the system
     * recreates the fragment through the no-argument constructor, which leaves the field null.
     */
    public ArticleListFragment(ETag eTag) {
        this.eTag = eTag;
        Bundle bundle = new Bundle();
        bundle.putSerializable("eTag", eTag);
        setArguments(bundle);
    }

    @Override
    protected int attachLayoutRes() {
        // No layout id; the view comes from getRootView's data-binding inflation.
        return 0;
    }

    @Override
    public void search(String title) {
        // Ends the first-entry state, so an empty result from now on shows the non-empty no-data
        // text instead of a blank view.
        isFirst = false;
        this.title = title;
        pageNum = 1;
        getData();
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Read from arguments rather than the field, which is null after recreation.
        eTag = (ETag) getArguments().getSerializable("eTag");
        infoPresenter = new GetConfigListPresenter(this);
        // Search mode has no tag filter; list mode requests the "materialLabel" config, which
        // getConfigInfoSuccess hands to the tag view.
        if (eTag == ETag.SEARCH) {
            mBinding.tagView.setVisibility(View.GONE);
        } else {
            mBinding.tagView.setVisibility(View.VISIBLE);
            infoPresenter.getConfigInfo("materialLabel");
        }
    }

    @Override
    protected void initData() {
        // mList must exist before getData, since getArticleInfoSuccess writes into it.
        mList = new ArrayList<>();
        adapter = new ArticleListAdapter(mList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_date_layout);
        getData();
    }

    /**
     * A null or 0 article type means an internal article: the H5 base gets a trailing slash if
     * missing, then "articleshare" with the article id and the user id as fromId, plus the
     * nickname as fromName when positionId is 1. Any other type uses the article's own url
     * unchanged.
     */
    private String getArticleUrl(MaterialArticleInfo bean) {
        String url = "";
        //获取外链信息,拼接网页链接
        if (Optional.fromNullable(bean.getArticleType()).or(0) == 0) {
            url = H5UrlConfig.H5_BASE_URL;
            if (!url.endsWith("/")) {
                url = url + "/";
            }
            url = String.format("%sarticleshare?articleId=%d&fromId=%s", url, bean.getMaterialArticleId(), BaseApp.getApp().getUserInfoBean().getUserId());
            if (BaseApp.getApp().getUserInfoBean().getPositionId() == 1) {
                url += String.format("&fromName=%s", BaseApp.getApp().getUserInfoBean().getNickname());
            }
        } else {
            url = bean.getUrl();
        }
        return url;
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in initData, so initData must run first.
        adapter.addChildClickViewIds(R.id.share);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.share) {
                share(position, view);
            }
        });
        // A tap on the row shares in search mode and opens the article in list mode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (eTag == ETag.SEARCH) {
                share(position, view);
            } else {
                toDetail(position);
            }
        });
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes getArticleInfoSuccess replace the list rather than append.
                pageNum = 1;
                getData();
            }
        });

        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; onFail steps it back if that page fails.
                pageNum++;
                getData();
            }
        });
        mBinding.tagView.setListener(new TagView.OnTagClickListener() {
            @Override
            public void OnTagClick(List<String> labels) {
                // Replaces the tag filter and reloads from page 1; the current title is kept.
                ArticleListFragment.this.labels = labels;
                pageNum = 1;
                getData();
            }
        });
    }

    @Override
    protected ArticleListPresenter getPresenter() {
        return new ArticleListPresenter(this);
    }


    /**
     * Blank or whitespace-only titles and empty label lists are stored back as null, so the
     * presenter sees null or real values; a title of "  " becomes null for this and later pages.
     */
    private void getData() {
        if (title == null || "".equals(title.trim())) {
            title = null;
        }
        if (labels == null || labels.size() == 0) {
            labels = null;
        }
        mPresenter.getArticleInfo(labels, title, pageSize, pageNum);
    }

    private void share(int position, View view) {
        // position indexes mList directly, which is the list the adapter shows.
        MaterialArticleInfo bean = mList.get(position);
        // Type 1 marks an article; ImageListFragment reports images as type 2.
        ShareManager.getInstance().setReportEntity(bean.getMaterialArticleId(), 1);
        String url = getArticleUrl(bean);
        ShareManager.getInstance().setIsFromWeb(false);
        ShareManager.getInstance().buildEntity(bean.getTitle(), bean.getDescription(), url, bean.getShareImg());
        // With a target user already set, it goes straight to the send screen with that one user;
        // otherwise the user picker alert opens at the tapped view.
        if (ShareManager.getInstance().isToUser()) {
            ArrayList list = new ArrayList<>();
            list.add(ShareManager.getInstance().getShareUserInfo());
            ARouter.getInstance().build("/app/send_to_users")
                    .withParcelableArrayList("usersList", list)
                    .navigation();
        } else {
            new ShareToUserListAlert(getActivity()).show(view);
        }
    }

    private void toDetail(int position) {
        MaterialArticleInfo bean = mList.get(position);
        ShareManager.getInstance().setReportEntity(bean.getMaterialArticleId(), 1);
        // Unlike share(), marks the share as coming from the web page, and builds the entity
        // before opening it so sharing from there can use it.
        ShareManager.getInstance().setIsFromWeb(true);
        String url = getArticleUrl(bean);
        ShareManager.getInstance().buildEntity(bean.getTitle(), bean.getDescription(), url, bean.getShareImg());
        AppJumpUtils.toWebView(url);
    }

    @Override
    public void getConfigInfoSuccess(List<ConfigInfoBean> data) {
        mBinding.tagView.setDataList(data);
    }

    @Override
    public void getArticleInfoSuccess(List<MaterialArticleInfo> data) {
        if (pageNum == 1)
            mList.clear();
        if (eTag == ETag.SEARCH) {
            // Guava's transform is a lazy view, so setItemType(1) runs on each item as addAll
            // copies it.
            mList.addAll(Lists.transform(data, it -> {
                it.setItemType(1);
                return it;
            }));
            //初次进入 设置空布局
            if (isFirst || !TextUtil.isStringNotNull(title)) {
                // Before the first search, or with a blank title, results are dropped so the list
                // stays empty.
                mList.clear();
            }
        } else {
            mList.addAll(data);
        }
        setLayout(data);
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.getIntent().showTextToast(msg);
        if (pageNum == 1)
            mBinding.refreshLayout.finishRefresh();
        else {
            // Undoes the increment from onLoadMore: if page 3 fails, pageNum returns to 2 and the
            // next load-more asks for 3 again.
            pageNum--;
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * The no-more flag follows the page just received, not mList: a page of 7 items ends
     * load-more, a page of 10 leaves it open.
     */
    private void setLayout(List<MaterialArticleInfo> data) {
        if (mList.size() == 0) {
            if (eTag == ETag.SEARCH && (isFirst || !TextUtil.isStringNotNull(title))) {
                noData("");
            } else {
                noData("找不到相关数据");
            }
        }
        if (pageNum == 1)
            mBinding.refreshLayout.finishRefresh();
        else
            mBinding.refreshLayout.finishLoadMore();
        mBinding.refreshLayout.setNoMoreData(data.size() >= 10 ? false : true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inflates a fresh text empty view each call, replacing the adapter's earlier one.
     */
    private void noData(String txt) {
        View noDate = View.inflate(getActivity(), R.layout.no_date_text_layout, null);
        TextView noDateTxt = noDate.findViewById(R.id.txt_content);
        noDateTxt.setText(txt);
        adapter.setEmptyView(noDate);
    }

    /**
     * Left empty; the first load already happens in initData.
     */
    @Override
    protected void lazyLoad() {

    }
}
