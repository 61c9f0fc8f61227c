/*
 * Fetches the list of feedback types from the remote API. The service interface is obtained once
 * in the constructor from ApiManager. Each call returns that service's Flowable unchanged, leaving
 * threading and subscription to the caller.
 */
package com.obvazo.mainlib.project.feedback.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.FeedbackType;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.feedback.contract.FeedBackTypeContract;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 反馈类型
 */
public class FeedBackTypeModel implements FeedBackTypeContract.Model {
    public ServiceApi serviceApi;
    public FeedBackTypeModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<FeedbackType>>> getFeedBackType() {
        return serviceApi.getFeedBackType();
    }
}
