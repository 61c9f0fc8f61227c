/*
 * Implements the contract's Model by forwarding each call straight to the ServiceApi and returning
 * the Flowable it produces, with no schedulers, mapping or error handling added; threading and
 * subscription are left to the presenter.
 */
package com.obvazo.mainlib.project.main.activity.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.liteav.trtccalling.model.bean.TRTCBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.main.activity.contract.MainContract;

import io.reactivex.Flowable;

import java.util.Map;

public class MainModel implements MainContract.Model {

    /**
     * Obtained from ApiManager in the constructor, and all five methods delegate to it.
     */
    public ServiceApi serviceApi;

    public MainModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> createOperateChatRoom() {
        return serviceApi.createOperateChatRoom();
    }

    @Override
    public Flowable<GeneralEntity<Object>> logout() {
        return serviceApi.logout();
    }

    @Override
    public Flowable<GeneralEntity<Object>> getLogCollect(Map<String, String> params) {
        return serviceApi.getLogCollect(params);
    }

    @Override
    public Flowable<GeneralEntity<TRTCBean>> getUserSig(String loginDeviceCode) {
        return serviceApi.getUserSig(loginDeviceCode);
    }

    @Override
    public Flowable<GeneralEntity<Object>> getCustomerRemark(String targetId) {
        return serviceApi.getCustomerRemark(targetId);
    }
}
