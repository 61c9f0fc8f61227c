/*
 * Forwards record listing and record creation for one customer straight to ServiceApi, which is
 * fetched from ApiManager once when the model is built. No scheduling or mapping happens here; the
 * presenter subscribes and picks the threads.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.FollowDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerListContract;

import io.reactivex.Flowable;

import java.util.List;

public class FollowCustomerListModel implements FollowCustomerListContract.Model {

    /**
     * Public and reassignable, so a different ServiceApi can replace the one set in the
     * constructor.
     */
    public ServiceApi serviceApi;

    public FollowCustomerListModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<FollowDataBean>>> getCustomerRecordList(String customerId) {
        return serviceApi.getCustomerRecordList(customerId);
    }


    @Override
    public Flowable<GeneralEntity<Object>> createCustomerRecord(CreateCustomerRecordForm createRecordForm) {
        return serviceApi.createCustomerRecord(createRecordForm);
    }


}
