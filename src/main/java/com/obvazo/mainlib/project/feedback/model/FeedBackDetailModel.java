/*
 * Fetches one feedback record by id from the remote API. The service interface is obtained once in
 * the constructor from ApiManager. Each call returns that service's Flowable unchanged, leaving
 * threading and subscription to the caller.
 */
package com.obvazo.mainlib.project.feedback.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.FeebackInfo;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.feedback.contract.FeedBackDetailContract;

import io.reactivex.Flowable;

/**
 * 反馈详情
 */
public class FeedBackDetailModel implements FeedBackDetailContract.Model {
    public ServiceApi serviceApi;
    public FeedBackDetailModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<FeebackInfo>> getFeedbackDetail(int feedbackId) {
        return serviceApi.getFeedbackDetail(feedbackId);
    }
}
