/*
 * Shows one submitted feedback record: its type, text, reply and any attached images. The layout
 * is inflated through data binding in getRootView, and initView uses the mBinding that getRootView
 * sets. initData then requests the record by the id received as a launch extra. The presenter's
 * result fills the bound views, and the image grid is shown only when the record has at least one
 * address.
 */
package com.obvazo.mainlib.project.feedback.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FeebackInfo;
import com.obvazo.mainlib.databinding.ActivityFeedbackDetailBinding;
import com.obvazo.mainlib.project.feedback.adapter.FeedbackDetailAdapter;
import com.obvazo.mainlib.project.feedback.contract.FeedBackDetailContract;
import com.obvazo.mainlib.project.feedback.presenter.FeedBackDetailPresenter;

/**
 * 意见反馈详情页面
 */
@Route(path = "/main/mine/feed_back_detail")
public class FeedbackDetailActivity extends BaseActivity<FeedBackDetailPresenter> implements FeedBackDetailContract.View {

    private ActivityFeedbackDetailBinding mBinding;

    @Autowired
    int feedbackId;

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        // No layout id is supplied here, because the content view is set in getRootView through
        // data binding.
        return 0;
    }

    @Override
    public String getTitleLabel() {
        return "意见反馈详情";
    }

    @Override
    protected FeedBackDetailPresenter getPresenter() {
        return new FeedBackDetailPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Vertical scrolling is turned off, so the image grid does not scroll by itself.
        GridLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.urlRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        mPresenter.getFeedbackDetail(feedbackId);
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feedback_detail);
        return mBinding.getRoot();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void getFeedbackDetailSuccess(FeebackInfo feebackInfo) {
        // The labels are prefixed in the text itself. String concatenation turns a null name or
        // reply into the word null after the prefix.
        mBinding.type.setText("问题类型：" + feebackInfo.getFeedbackName());
        mBinding.content.setText(feebackInfo.getContent());
        mBinding.replyContent.setText("回复："+feebackInfo.getReplyContent());
        // A null or empty url list hides the grid. Two urls show two thumbnails in the
        // three-column grid.
        if (feebackInfo.getUrls() != null && feebackInfo.getUrls().size() != 0) {
            mBinding.urlRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mBinding.urlRecyclerView.setVisibility(View.GONE);
        }
        if (feebackInfo.getUrls() != null && feebackInfo.getUrls().size() > 0) {
            // A new adapter is built for each result, so a repeated load replaces the earlier
            // images.
            mBinding.urlRecyclerView.setAdapter(new FeedbackDetailAdapter(feebackInfo.getUrls()));
            mBinding.urlRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mBinding.urlRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }
}
