/*
 * Acts as the Mode for the policy-by-type query. It forwards the four filter arguments unchanged
 * to the ServiceApi and returns the resulting Flowable without subscribing, so threading and
 * subscription are left to the presenter.
 */
package com.obvazo.mainlib.project.policy.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy.contract.PolicyByTypeContract;

import io.reactivex.Flowable;

import java.util.List;

public class PolicyByTypeModel implements PolicyByTypeContract.Mode {
    /**
     * Obtained from ApiManager when each model instance is created.
     */
    public ServiceApi serviceApi= ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<List<PolicyBean>>> getPolicyByType(int type, int lastPolicyId, String keyword, String customerId) {

        // No mapping or validation happens here. Null keyword or customerId values are passed
        // through as given.
        return serviceApi.getPolicyByType(type, lastPolicyId, keyword, customerId);
    }
}
