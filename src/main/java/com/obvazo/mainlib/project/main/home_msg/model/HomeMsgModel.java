/*
 * Implements the contract's model by passing each call straight to a ServiceApi. That ServiceApi
 * is obtained from ApiManager once, in the constructor. Nothing here sets threads, caches results
 * or handles errors, so the caller decides scheduling and subscription.
 */
package com.obvazo.mainlib.project.main.home_msg.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.DataInfo;
import com.obvazo.mainlib.bean.LastChatBeanFromNet;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.bean.NewNoticeBean;
import com.obvazo.mainlib.bean.UserStateBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.main.home_msg.contract.HomeMsgContract;

import io.reactivex.Flowable;

import java.util.List;

public class HomeMsgModel implements HomeMsgContract.Model {

    /**
     * Public and set only by the constructor; every method reads it, so the model must be built
     * through this constructor before use.
     */
    public ServiceApi serviceApi;

    public HomeMsgModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<DataInfo>> getDataInfo() {
        return serviceApi.getDataInfo();
    }

    @Override
    public Flowable<GeneralEntity<MyUserInfoDataBean>> getMyUserInfoDetail() {
        return serviceApi.getMyUserInfoDetail();
    }

    @Override
    public Flowable<GeneralEntity> changeCounselorState(UserStateBean UserStateBean) {
        // The bean is passed through to the service unchanged.
        return serviceApi.changeCounselorState(UserStateBean);
    }

    @Override
    public Flowable<GeneralEntity<List<LastChatBeanFromNet>>> getCustomerChatList() {
        return serviceApi.getCustomerChatList();
    }


    @Override
    public Flowable<GeneralEntity<NewNoticeBean>> getNewNoticeCounts() {
        return serviceApi.getNewNoticeCounts();
    }

}
