/*
 * Serves the user-info request by returning ServiceApi's getMyUserInfoDetail Flowable unchanged.
 * The instance initializer fetches the ServiceApi from ApiManager, so every new MyInfoModel holds
 * it before any method runs.
 */
package com.obvazo.mainlib.project.setting.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.setting.contract.MyInfoContract;

import io.reactivex.Flowable;

public class MyInfoModel implements MyInfoContract.Model {
    public ServiceApi serviceApi;

    {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<MyUserInfoDataBean>> getMyUserInfoDetail() {
        return serviceApi.getMyUserInfoDetail();
    }
}
