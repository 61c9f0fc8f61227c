/*
 * Sends one feedback form. It shows the loading indicator, runs the model's request on the io
 * scheduler and delivers the result on the main thread. It then reports either the response data
 * or a message to the view, and each of the three outcomes closes the indicator before the view is
 * told.
 */
package com.obvazo.mainlib.project.feedback.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.form.FeedBackForm;
import com.obvazo.mainlib.project.feedback.contract.FeedBackContract;
import com.obvazo.mainlib.project.feedback.model.FeedBackModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提交意见反馈 (POST /api/feedback/addFeedback)
 */
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    FeedBackContract.View view;
    private FeedBackModel model;

    public FeedBackPresenter(FeedBackContract.View view) {
        this.view = view;
        model = new FeedBackModel();
    }

    @Override
    public void addFeedBack(FeedBackForm form) {
        view.showLoading();
        // subscribeOn keeps the network work off the main thread; observeOn is needed because
        // every callback below touches views.
        model.addFeedBack(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> rsp) {
                        view.closeLoading();
                        // rsp.data is handed on without a null check.
                        view.addFeedBackSuccess(rsp.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }
                });
    }
}
