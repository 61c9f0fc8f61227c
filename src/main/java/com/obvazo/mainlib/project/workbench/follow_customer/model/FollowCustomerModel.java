/*
 * Forwards record creation and paged customer search to ServiceApi, which is fetched from
 * ApiManager once when the model is built. The streams are returned untouched, and the keyword,
 * page and limit are passed through in that order without checks.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerContract;

import io.reactivex.Flowable;

public class FollowCustomerModel implements FollowCustomerContract.Model {

    /**
     * Public and non-final, so callers can swap the ServiceApi set in the constructor.
     */
    public ServiceApi serviceApi;

    public FollowCustomerModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }


    @Override
    public Flowable<GeneralEntity<Object>> createCustomerRecord(CreateCustomerRecordForm createRecordForm) {
        return serviceApi.createCustomerRecord(createRecordForm);
    }


    @Override
    public Flowable<GeneralEntity<UserListDataBean>> getCustomerInfoList(String keyword, int page, int limit) {
        return serviceApi.getCustomerInfoList(keyword,page,limit);
    }

}
