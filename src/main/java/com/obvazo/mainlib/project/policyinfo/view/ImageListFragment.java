/*
 * Shows a paged list of material images, as a two-column grid in list mode or a single column in
 * search mode, chosen by the ETag passed in the arguments. getData sends the tag labels, search
 * key, page size and page number to the presenter, and getImageInfoSuccess or onFail merge the
 * page into mList and close the matching spinner. Refresh, tag selection and search() restart at
 * page 1, while load-more advances pageNum and a failure steps it back. Items can be shared
 * through ShareManager or opened in a single-picture preview.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.collect.Lists;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialImageInfo;
import com.obvazo.mainlib.databinding.FragmentPolicyInfoListBinding;
import com.obvazo.mainlib.project.policyinfo.adapter.ImageListAdapter;
import com.obvazo.mainlib.project.policyinfo.contract.ImageListContract;
import com.obvazo.mainlib.project.policyinfo.presenter.ImageListPresenter;
import com.obvazo.mainlib.project.policyinfo.view.viewenum.ETag;
import com.obvazo.mainlib.project.policyinfo.view.viewinterface.ISearcher;
import com.obvazo.mainlib.util.alert.ShareToUserListAlert;
import com.obvazo.mainlib.util.public_api.GetConfigListPresenter;
import com.obvazo.mainlib.util.public_api.contract.GetConfigListContract;

import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends BaseFragment<ImageListPresenter> implements ISearcher,
        ImageListContract.View, GetConfigListContract.View {

    private FragmentPolicyInfoListBinding mBinding;
    /**
     * Same instance is given to the adapter, so it is only cleared and refilled.
     */
    private List<MaterialImageInfo> mList;
    private static final int pageSize = 10;
    private int pageNum = 1;
    private String searchKey;
    private List<String> labels;
    private ImageListAdapter adapter;
    private ETag eTag;
    /**
     * Stays true until search() runs; while true, search mode keeps the list empty with a blank
     * empty view.
     */
    private boolean isFirst = true;
    private GetConfigListPresenter infoPresenter;

    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public ImageListFragment() {
    }

    /**
     * The mode is put into arguments so initView can restore it after recreation, when only the
     * no-argument constructor runs.
     */
    public ImageListFragment(ETag eTag) {
        this.eTag = eTag;
        Bundle bundle = new Bundle();
        bundle.putSerializable("eTag", eTag);
        setArguments(bundle);
    }

    @Override
    protected int attachLayoutRes() {
        // No layout id; getRootView supplies the view through data binding.
        return 0;
    }

    @Override
    protected ImageListPresenter getPresenter() {
        return new ImageListPresenter(this);
    }


    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy_info_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Taken from arguments because the field is null after recreation.
        eTag = (ETag) getArguments().getSerializable("eTag");
        infoPresenter = new GetConfigListPresenter(this);
        // Only list mode shows tags and requests the "materialLabel" config that
        // getConfigInfoSuccess later feeds to the tag view.
        if (eTag == ETag.SEARCH) {
            mBinding.tagView.setVisibility(View.GONE);
        } else {
            mBinding.tagView.setVisibility(View.VISIBLE);
            infoPresenter.getConfigInfo("materialLabel");
        }
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        adapter = new ImageListAdapter(mList);
        // Search results use one column; the list is a vertical grid of 2 per row.
        if (eTag == ETag.SEARCH) {
            mBinding.recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
            mBinding.recycleview.setLayoutManager(gridLayoutManager);
        }
        mBinding.recycleview.setAdapter(adapter);
        getData();
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh restarts at page 1 so the next success replaces mList.
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFail reverts it if this page fails.
                pageNum++;
                getData();
            }
        });
        // A new label selection reloads from page 1 and keeps the search key.
        mBinding.tagView.setListener(labels -> {
            this.labels = labels;
            pageNum = 1;
            getData();
        });
        // Uses the adapter from initData, so that must run first; a row tap shares in search mode
        // and previews the image in list mode.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (eTag == ETag.SEARCH) {
                share(position, view);
            } else {
                toDetail(position);
            }
        });
        adapter.addChildClickViewIds(R.id.img_send);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.img_send) {
                share(position, view);
            }
        });
    }

    /**
     * Stores blank keys and empty label lists back as null before each request, so a key of " "
     * stays null on later pages too.
     */
    private void getData() {
        if (searchKey == null || "".equals(searchKey.trim())) {
            searchKey = null;
        }
        if (labels == null || labels.size() == 0) {
            labels = null;
        }
        mPresenter.getImageInfo(labels, searchKey, pageSize, pageNum);
    }

    private void share(int position, View view) {
        MaterialImageInfo imageInfo = mList.get(position);
        //记录报告内容
        ShareManager.getInstance()
                .setReportEntity(imageInfo.getMaterialImageId(), 2);
        // Shares the image itself from its width, height and url, not a page link.
        ShareInfoEntity.Image image = new ShareInfoEntity.Image(imageInfo.getImgWidth(), imageInfo.getImgHeight(), imageInfo.getImgUrl());
        ShareManager.getInstance().buildImageEntity(image);
        // A preset target user goes straight to the send screen as a one-item list; otherwise the
        // user picker alert opens at the tapped view.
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
        List<PictureViewInfo> list = new ArrayList<>();
        // The stored url passes through AliUrlConfig.getUrl, and the preview opens at index 0 of a
        // one-picture list.
        PictureViewInfo info = new PictureViewInfo(AliUrlConfig.getUrl(mList.get(position).getImgUrl()), null);
        list.add(info);
        PreViewPictureUtil preViewPictureUtil = new PreViewPictureUtil();
        preViewPictureUtil.toPrePicture(getActivity(), 0, list);
    }

    @Override
    public void search(String str) {
        this.searchKey = str;
        isFirst = false;
        pageNum = 1;
        getData();
    }

    @Override
    public void getImageInfoSuccess(List<MaterialImageInfo> data) {
        if (pageNum == 1)
            mList.clear();
        if (eTag == ETag.SEARCH) {
            // Guava's transform is lazy, so setItemType(1) is applied to each item as addAll
            // copies it.
            mList.addAll(Lists.transform(data, it -> {
                it.setItemType(1);
                return it;
            }));
            //初次进入 设置空布局
            if (isFirst || !TextUtil.isStringNotNull(searchKey)) {
                // Before any search, or with a blank key, the results are discarded and the list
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
        showToast(msg);
        if (pageNum == 1)
            mBinding.refreshLayout.finishRefresh();
        else {
            // Restores the page the user had: a failed page 4 sets pageNum back to 3, so the next
            // load-more retries 4.
            pageNum--;
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Picks the empty text (blank in search mode before a real search, otherwise the no-data
     * text), closes the spinner matching pageNum, and ends load-more when the received page has
     * fewer than 10 items; 6 items ends it, 10 does not.
     */
    private void setLayout(List<MaterialImageInfo> data) {
        if (mList.size() == 0) {
            if (eTag == ETag.SEARCH && (isFirst || !TextUtil.isStringNotNull(searchKey))) {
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

    @Override
    public void getConfigInfoSuccess(List<ConfigInfoBean> data) {
        mBinding.tagView.setDataList(data);
    }

    private void noData(String txt) {
        // A new view is inflated each time and replaces the adapter's previous empty view.
        View noDate = View.inflate(getActivity(), R.layout.no_date_text_layout, null);
        TextView noDateTxt = noDate.findViewById(R.id.txt_content);
        noDateTxt.setText(txt);
        adapter.setEmptyView(noDate);
    }

    @Override
    protected void lazyLoad() {

    }
}
