/*
 * Loads one feedback record for the detail screen. It shows the view's loading indicator, requests
 * the record on an IO thread and delivers the outcome on the Android main thread. Each of the
 * three subscriber callbacks closes the indicator before passing on either the record or a failure
 * message, so the indicator is cleared on success and on both failure paths.
 */
package com.obvazo.mainlib.project.feedback.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.FeebackInfo;
import com.obvazo.mainlib.project.feedback.contract.FeedBackDetailContract;
import com.obvazo.mainlib.project.feedback.model.FeedBackDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 反馈详情
 */
public class FeedBackDetailPresenter extends BasePresenter<FeedBackDetailContract.View> implements FeedBackDetailContract.Presenter {

    FeedBackDetailContract.View view;
    private FeedBackDetailModel model;
    public FeedBackDetailPresenter(FeedBackDetailContract.View view) {
        this.view = view;
        model = new FeedBackDetailModel();
    }

    @Override
    public void getFeedbackDetail(int feedbackId) {
        view.showLoading();
        // subscribeOn moves the network call off the main thread. observeOn brings the callbacks
        // back to it, because they update views.
        model.getFeedbackDetail(feedbackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<FeebackInfo>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<FeebackInfo> rsp) {
                        view.closeLoading();
                        // rsp.data is handed over as it is, so the view receives whatever record
                        // the server wrapped in the response.
                        view.getFeedbackDetailSuccess(rsp.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable handleDefaultFailure, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable handleServerFailure, String errorCode, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }
                });
    }
}
