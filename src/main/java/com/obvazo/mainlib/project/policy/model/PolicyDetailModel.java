/*
 * Acts as the Model for the policy detail screen. It obtains the ServiceApi from ApiManager and
 * forwards policyId unchanged.
 */
package com.obvazo.mainlib.project.policy.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy.contract.PolicyDetailContract;

import io.reactivex.Flowable;

/**
 * Returns the ServiceApi request for policyId without subscribing to it.
 */
public class PolicyDetailModel implements PolicyDetailContract.Model {
    /**
     * Fetched once per model instance, when the field is initialised.
     */
    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<PolicyBean>> getPolicyDetail(String policyId) {
        // Any filtering or error mapping happens later, in the presenter's subscriber.
        return serviceApi.getPolicyDetail(policyId);
    }
}
