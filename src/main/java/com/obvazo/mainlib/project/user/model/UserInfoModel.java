/*
 * Gives the user-info screen three requests: customer details by user id, counselor details with
 * no argument, and counselor details by counselor id. Each is returned straight from the
 * ServiceApi instance that ApiManager builds, unsubscribed.
 */
package com.obvazo.mainlib.project.user.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.user.contract.UserInfoContract;

import io.reactivex.Flowable;

public class UserInfoModel implements UserInfoContract.Model {

    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    @Override
    public Flowable<GeneralEntity<UserInfoDetailBean>> getUserInfoDetail(String userId) {
        return serviceApi.getUserInfoDetail(userId);
    }

    @Override
    public Flowable<GeneralEntity<CounselorUserInfoDetailBean>> getCounselorInfoDetail() {
        return serviceApi.getCounselorInfoDetail();
    }

    @Override
    public Flowable<GeneralEntity<CounselorUserInfoDetailBean>> getCounselorInfo(String counselorId) {
        return serviceApi.getCounselorInfo(counselorId);
    }
}
