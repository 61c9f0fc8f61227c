package com.obvazo.mainlib.project.policy_management.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.form.AddFamilyForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_management.contract.AddFamilyContract;

import io.reactivex.Flowable;

/**
 * Pass-through model for the family member screen: each method returns the ServiceApi Flowable
 * unchanged and leaves threading and error handling to the presenter.
 */
public class AddFamilyModel implements AddFamilyContract.Model {

    public ServiceApi serviceApi;

    public AddFamilyModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> addFamily(AddFamilyForm form) {
        return serviceApi.addFamily(form);
    }

    @Override
    public Flowable<GeneralEntity<Object>> updateFamily(AddFamilyForm form) {
        return serviceApi.updateFamily(form);
    }

    @Override
    public Flowable<GeneralEntity<Object>> deleteFamily(int customerMemberId) {
        return serviceApi.deleteFamily(customerMemberId);
    }
}
