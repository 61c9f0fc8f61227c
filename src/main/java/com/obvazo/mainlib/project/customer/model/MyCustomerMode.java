/*
 * Fetches customer counts by returning ServiceApi.getCustomerCount directly, with no parameters;
 * the ServiceApi instance is obtained from ApiManager when the model is created.
 */
package com.obvazo.mainlib.project.customer.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.CustomerCountBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.customer.contract.MyCustomerContract;

import io.reactivex.Flowable;

public class MyCustomerMode implements MyCustomerContract.Model{
    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<CustomerCountBean>> getCustomerCount() {
        return serviceApi.getCustomerCount();
    }
}
