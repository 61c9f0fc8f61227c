/*
 * Lists the feedback types and opens the feedback form for the row tapped. The list is requested
 * once in initData and again on each pull-to-refresh. Each success clears mList and refills it,
 * and both success and failure end the refresh animation. Tapping a row passes that row's type id
 * and name to the form screen as extras, which fill the form's @Autowired fields.
 */
package com.obvazo.mainlib.project.feedback.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FeedbackType;
import com.obvazo.mainlib.databinding.ActivityFeedbackTypeLayoutBinding;
import com.obvazo.mainlib.project.feedback.adapter.FeedbackTypeAdapter;
import com.obvazo.mainlib.project.feedback.contract.FeedBackTypeContract;
import com.obvazo.mainlib.project.feedback.presenter.FeedBackTypePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈类型
 */
@Route(path = "/main/mine/feed_back_type")
public class FeedbackTypeActivity extends BaseActivity<FeedBackTypePresenter> implements FeedBackTypeContract.View {

    private ActivityFeedbackTypeLayoutBinding mBinding;
    FeedbackTypeAdapter adapter;
    private List<FeedbackType> mList;

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    public String getTitleLabel() {
        return "意见类型";
    }

    @Override
    protected FeedBackTypePresenter getPresenter() {
        return new FeedBackTypePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Load-more stays off while the list does not fill the screen.
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getFeedBackType());
    }

    @Override
    protected void initData() {
        // The request starts before mList and the adapter exist. The result is delivered later
        // through the main-thread scheduler, after initData has returned and both have been
        // created.
        mPresenter.getFeedBackType();
        mList = new ArrayList<>();
        adapter = new FeedbackTypeAdapter(mList);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The path matches FeedbackActivity's route, and the extra names match its @Autowired
            // fields, so the row's id and name land in feedbackTypeId and feedbackTypeString.
            ARouter.getInstance().build("/main/mine/feed_back")
                    .withInt("feedbackTypeId", mList.get(position).getFeedbackTypeId())
                    .withString("feedbackTypeString",mList.get(position).getFeedbackName())
                    .navigation();
        });
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback_type_layout);
        return mBinding.getRoot();
    }

    @Override
    protected void initListener() {
    }


    @Override
    public void getFeedBackTypeSuccess(List<FeedbackType> list) {
        mBinding.refreshLayout.finishRefresh();
        // mList is the list the adapter was built with, so it is cleared and refilled in place.
        // Assigning a new list would leave the adapter showing the old one.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        // The refresh animation is ended on failure too, so a failed pull does not leave the
        // spinner running.
        mBinding.refreshLayout.finishRefresh();
        showToast(msg);
    }
}
