/*
 * Fetches the feedback type list off the main thread and hands the view either the list or a
 * failure message on the main thread. It does not call showLoading before the request, but all
 * three callbacks call closeLoading before reporting. The type screen calls this method on first
 * load and again on every pull-to-refresh.
 */
package com.obvazo.mainlib.project.feedback.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.FeedbackType;
import com.obvazo.mainlib.project.feedback.contract.FeedBackTypeContract;
import com.obvazo.mainlib.project.feedback.model.FeedBackTypeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 反馈类型
 */
public class FeedBackTypePresenter extends BasePresenter<FeedBackTypeContract.View> implements FeedBackTypeContract.Presenter {

    FeedBackTypeContract.View view;
    private FeedBackTypeModel model;
    public FeedBackTypePresenter(FeedBackTypeContract.View view) {
        this.view = view;
        model = new FeedBackTypeModel();
    }

    @Override
    public void getFeedBackType() {
        // Each call starts a new request. Because the view clears and refills its list on each
        // success, a repeated call replaces the earlier result instead of adding to it.
        model.getFeedBackType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<FeedbackType>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<FeedbackType>> rsp) {
                        view.closeLoading();
                        view.getFeedBackTypeSuccess(rsp.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable handleDefaultFailure, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable handleServerFailure, String errorCode, String message) {
                        // errorCode is dropped here; the view only sees the message.
                        view.closeLoading();
                        view.onFailure(message);
                    }
                });
    }
}
