/*
 * Declares the three roles for loading plan details by numeric id: a model returning the server
 * stream, a presenter taking the request, and a view receiving the unwrapped result or a message.
 */
package com.obvazo.mainlib.project.webview.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;

import io.reactivex.Flowable;

public interface WebViewContract {
    interface Model {

        Flowable<GeneralEntity<PlanInfoDetailBean>> getPlanDetail(int planId);
    }

    interface View extends IBaseView
    {
        void getPlanDetailSuccess(PlanInfoDetailBean serverEntity);
        void getPlanDetailFail(final String msg);
    }

    interface Presenter
    {
        void getPlanDetail(int planId);
    }
}
