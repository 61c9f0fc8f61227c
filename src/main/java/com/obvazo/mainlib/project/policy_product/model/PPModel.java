/*
 * Supplies policy types by calling ServiceApi directly; the Flowable comes back with no mapping or
 * thread switching, which leaves both to the caller.
 */
package com.obvazo.mainlib.project.policy_product.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_product.contract.PPContract;

import io.reactivex.Flowable;

import java.util.List;

public class PPModel implements PPContract.Model {

    public ServiceApi serviceApi;

    public PPModel() {
        // Fetched from ApiManager once per model instance.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList() {
        return serviceApi.getPolicyTypeList();
    }
}
