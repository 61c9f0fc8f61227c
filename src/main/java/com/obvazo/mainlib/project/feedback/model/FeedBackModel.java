/*
 * Turns a feedback form into the service call's stream without subscribing to it, so the caller
 * decides the threads and when the request runs.
 */
package com.obvazo.mainlib.project.feedback.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.form.FeedBackForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.feedback.contract.FeedBackContract;

import io.reactivex.Flowable;

/**
 * 提交意见反馈
 */
public class FeedBackModel implements FeedBackContract.Model {
    public ServiceApi serviceApi;

    public FeedBackModel() {
        // Fetched once for each model; every addFeedBack call reuses it.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> addFeedBack(FeedBackForm form) {
        return serviceApi.addFeedBack(form);
    }
}
