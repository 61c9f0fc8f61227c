/*
 * Video list fragment with two modes chosen by ETag. Search mode uses a linear list with the label
 * filter hidden, and a tap shares the item. The other mode shows a two-column grid filtered by
 * labels fetched as "materialLabel" config, and a tap opens a player. Refresh, load-more, label
 * selection and search() all update the shared pageNum, searchKey and labels, then call getData,
 * which sends them to the presenter. Results come back in getVideoInfoSuccess, which replaces or
 * appends by pageNum, and setLayout then sets the empty view, refresh state and no-more flag.
 * onFail rolls back a failed load-more page.
 */
package com.obvazo.mainlib.project.policyinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MaterialVideoInfo;
import com.obvazo.mainlib.databinding.FragmentPolicyInfoListBinding;
import com.obvazo.mainlib.project.policyinfo.adapter.VideoListAdapter;
import com.obvazo.mainlib.project.policyinfo.contract.VideoListContract;
import com.obvazo.mainlib.project.policyinfo.presenter.VideoListPresenter;
import com.obvazo.mainlib.project.policyinfo.view.viewenum.ETag;
import com.obvazo.mainlib.project.policyinfo.view.viewinterface.ISearcher;
import com.obvazo.mainlib.util.alert.ShareToUserListAlert;
import com.obvazo.mainlib.util.public_api.GetConfigListPresenter;
import com.obvazo.mainlib.util.public_api.contract.GetConfigListContract;

import java.util.ArrayList;
import java.util.List;

// 视频列表
public class VideoListFragment extends BaseFragment<VideoListPresenter> implements VideoListContract.View, ISearcher, GetConfigListContract.View {

    private FragmentPolicyInfoListBinding mBinding;
    /**
     * Stays true until the first search() call. While true, search-mode results are discarded so
     * nothing shows before the user types.
     */
    private boolean isFirst = true;
    private GetConfigListPresenter infoPresenter;
    private List<MaterialVideoInfo> mList;
    private ETag eTag;
    private VideoListAdapter adapter;
    /**
     * One-based. Page 1 means the results replace the list; higher pages append.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this marks the end of the data.
     */
    private static final int pageSize = 10;
    private String searchKey;
    /**
     * Null means no label filter; getData turns an empty list into null.
     */
    private List<String> labels;

    /**
     * For the system, which recreates the fragment with this constructor and hands back its
     * arguments.
     */
    public VideoListFragment() {
    }

    /**
     * The eTag is also stored in the arguments, so a copy rebuilt through the no-argument
     * constructor can read it back in initView.
     */
    public VideoListFragment(ETag eTag) {
        this.eTag = eTag;
        Bundle bundle = new Bundle();
        bundle.putSerializable("eTag", eTag);
        setArguments(bundle);
    }

    @Override
    protected VideoListPresenter getPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected View getRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy_info_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // Reads eTag from the arguments because the field is unset on a rebuilt copy. The
        // arguments must therefore have been set before this runs.
        eTag = (ETag) getArguments().getSerializable("eTag");
        infoPresenter = new GetConfigListPresenter(this);
        if (eTag == ETag.SEARCH) {
            mBinding.tagView.setVisibility(View.GONE);
        } else {
            mBinding.tagView.setVisibility(View.VISIBLE);
            // Only the non-search mode loads labels. They arrive in getConfigInfoSuccess.
            infoPresenter.getConfigInfo("materialLabel");
        }
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        adapter = new VideoListAdapter(mList);
        if (eTag == ETag.SEARCH) {
            mBinding.recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2,
                    GridLayoutManager.VERTICAL, false);
            mBinding.recycleview.setLayoutManager(gridLayoutManager);
        }
        mBinding.recycleview.setAdapter(adapter);
        // In search mode this first load runs with a null key, and its result is cleared because
        // isFirst is still true.
        getData();
    }

    @Override
    protected void initListener() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getData();
        });

        // The page is bumped before the request. onFail undoes it if the request fails.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ++pageNum;
            getData();
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (eTag == ETag.SEARCH) {
                share(position, view);
            } else {
                toDetail(position);
            }
        });

        // The adapter reports child clicks only for ids registered here, so without this line the
        // send icon listener below never fires.
        adapter.addChildClickViewIds(R.id.img_send);

        adapter.setOnItemChildClickListener((adapter12, view, position) -> {
            if (view.getId() == R.id.img_send) {
                share(position, view);
            }
        });

        mBinding.tagView.setListener(labels1 -> {
            labels = labels1;
            pageNum = 1;
            getData();
        });
    }

    private void getData() {
        // A blank or whitespace-only key, such as "  ", is sent as null, meaning no keyword.
        if (searchKey == null || "".equals(searchKey.trim()))
            searchKey = null;
        if (labels == null || labels.size() == 0)
            labels = null;
        mPresenter.getVideoInfo(labels, searchKey, pageSize, pageNum);
    }

    private void share(int position, View view) {
        // position indexes mList directly, which works because the adapter was built over this
        // same list.
        MaterialVideoInfo info = mList.get(position);
        ShareManager.getInstance().setReportEntity(info.getMaterialVideoId(), 3);
        // Guava's Optional falls back to imgUrl when shareImg is null.
        ShareInfoEntity.Video video = new ShareInfoEntity.Video(info.getDuration(), info.getImgWidth(), info.getImgHeight(), info.getUrl(), Optional.fromNullable(info.getShareImg()).or(info.getImgUrl()));
        ShareManager.getInstance().buildVideoEntity(video);
        // When isToUser is true, the user from getShareUserInfo is wrapped in a one-item list and
        // sent to /app/send_to_users. Otherwise a ShareToUserListAlert is shown with the tapped
        // view.
        if (ShareManager.getInstance().isToUser()) {
            ArrayList list = new ArrayList<>();
            list.add(ShareManager.getInstance().getShareUserInfo());
            ARouter.getInstance().build("/app/send_to_users").withParcelableArrayList("usersList", list).navigation();
        } else {
            new ShareToUserListAlert(getActivity()).show(view);
        }
    }

    private void toDetail(int position) {
        MaterialVideoInfo info = mList.get(position);
        ShareManager.getInstance().setReportEntity(info.getMaterialVideoId(), 3);
        // The video entity is built before the player is opened. The player receives the URL
        // resolved through AliUrlConfig.getUrl.
        ShareInfoEntity.Video video = new ShareInfoEntity.Video(info.getDuration(), info.getImgWidth(), info.getImgHeight(), info.getUrl(), info.getShareImg());
        ShareManager.getInstance().buildVideoEntity(video);
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("videoUrl", AliUrlConfig.getUrl(info.getUrl()));
        startActivity(intent);
        getActivity().overridePendingTransition(com.obvazo.imlib.R.anim.fragment_fade_enter, com.obvazo.imlib.R.anim.fragment_fade_exit);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void search(String key) {
        // Clears isFirst for good and restarts at page 1. For example, clearing the box afterwards
        // sends a null key, and the results are then cleared, leaving a blank empty view.
        this.searchKey = key;
        this.isFirst = false;
        pageNum = 1;
        getData();
    }

    @Override
    public void getVideoInfoSuccess(List<MaterialVideoInfo> data) {
        if (pageNum == 1) {
            mList.clear();
        }
        if (eTag == ETag.SEARCH) {
            // Lists.transform is a lazy view, so itemType 1 is set on each item as addAll iterates
            // it.
            mList.addAll(Lists.transform(data, input -> {
                input.setItemType(1);
                return input;
            }));
            // Dropped results still count in setLayout's no-more check, which uses the raw page
            // size.
            if (isFirst || !TextUtil.isStringNotNull(searchKey)) {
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
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            // A failed load-more moves pageNum back. For example, if page 3 fails, pageNum returns
            // to 2 and the next load-more asks for page 3 again.
            pageNum--;
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    private void setLayout(List<MaterialVideoInfo> data) {
        if (mList.size() == 0) {
            // Idle search (no search yet, or a blank key) gets an empty message; any other empty
            // result gets the not-found text.
            if (eTag == ETag.SEARCH && (isFirst || !TextUtil.isStringNotNull(searchKey))) {
                noData("");
            } else {
                noData("找不到相关数据");
            }
        }
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
        // For example, 7 items (fewer than 10) stop load-more. Exactly 10 still allows another
        // request even if that was the last page.
        mBinding.refreshLayout.setNoMoreData(data.size() < pageSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getConfigInfoSuccess(List<ConfigInfoBean> beans) {
        // The labels go to the tag view, and the user's choice returns through the listener set in
        // initListener.
        mBinding.tagView.setDataList(beans);
    }

    private void noData(String text) {
        // A fresh empty view is inflated on each call and replaces the adapter's previous one.
        View view = View.inflate(getActivity(), R.layout.no_date_text_layout, null);
        TextView txtContent = view.findViewById(R.id.txt_content);
        txtContent.setText(text);
        adapter.setEmptyView(view);
    }
}
