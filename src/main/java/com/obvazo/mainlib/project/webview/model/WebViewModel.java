/*
 * Supplies plan details by forwarding the plan id to ServiceApi. The ServiceApi comes from
 * ApiManager once in the constructor and is reused, and the stream is returned without scheduling.
 */
package com.obvazo.mainlib.project.webview.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.webview.contract.WebViewContract;

import io.reactivex.Flowable;

public class WebViewModel implements WebViewContract.Model {
    private ServiceApi api;

    public WebViewModel() {
        this.api = ApiManager
                .getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<PlanInfoDetailBean>> getPlanDetail(int planId) {
        return api.getPlanInfoDetail(planId);
    }
}
