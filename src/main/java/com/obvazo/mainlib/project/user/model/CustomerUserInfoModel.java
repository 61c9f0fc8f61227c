/*
 * Forwards the date-info request for a given user id to the ServiceApi instance built by
 * ApiManager. It returns the Flowable unsubscribed, which leaves threading and result handling to
 * the presenter.
 */
package com.obvazo.mainlib.project.user.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.UserDateInfoBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.user.contract.CustomerUserInfoContract;

import io.reactivex.Flowable;

public class CustomerUserInfoModel implements CustomerUserInfoContract.Model {

    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<UserDateInfoBean>> getUserDateInfo(String userId) {
        return serviceApi.getUserDateInfo(userId);
    }
}
