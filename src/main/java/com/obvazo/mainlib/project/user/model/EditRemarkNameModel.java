/*
 * Passes a RemarkForm to the ServiceApi remark update and returns the resulting Flowable without
 * subscribing, so the presenter chooses the threads and handles the response.
 */
package com.obvazo.mainlib.project.user.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.form.RemarkForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.user.contract.EditRemarkNameContract;

import io.reactivex.Flowable;

public class EditRemarkNameModel implements EditRemarkNameContract.Model {

    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<Object>> updateCustomerRemark(RemarkForm remark) {
        return serviceApi.updateCustomerRemark(remark);
    }
}
