/*
 * Fetches plan details for a view: the request runs on the IO scheduler, results come back on the
 * Android main thread, and each outcome becomes one view callback. The view passed to the
 * constructor is kept in its own field and used both for the lifecycle binding and for every
 * callback; the model is always a new WebViewModel.
 */
package com.obvazo.mainlib.project.webview.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.project.webview.contract.WebViewContract;
import com.obvazo.mainlib.project.webview.model.WebViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebViewPersenter extends BasePresenter<WebViewContract.View> implements WebViewContract.Presenter {
    private WebViewContract.Model model;
    private WebViewContract.View view;

    public WebViewPersenter(WebViewContract.View view) {
        this.view = view;
        this.model = new WebViewModel();
    }

    @Override
    public void getPlanDetail(int planId) {
        // The chain is bound through the view's bindLifecycle converter before subscribing. Both
        // failure kinds collapse into getPlanDetailFail with only the message, so errorCode and
        // the throwable never reach the view.
        model.getPlanDetail(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PlanInfoDetailBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PlanInfoDetailBean> serverEntity) {
                        view.getPlanDetailSuccess(serverEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        view.getPlanDetailFail(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String errorMsg) {
                        view.getPlanDetailFail(errorMsg);
                    }
                });
    }
}
