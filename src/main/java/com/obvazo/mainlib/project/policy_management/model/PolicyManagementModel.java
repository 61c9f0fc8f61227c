/*
 * Supplies the policy-list screen with its data: the constructor obtains the shared ServiceApi
 * client, and getPolicyList hands the id straight to it, returning the unsubscribed Flowable for
 * the presenter to run.
 */
package com.obvazo.mainlib.project.policy_management.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_management.contract.PolicyManagementContract;

import io.reactivex.Flowable;

import java.util.List;

public class PolicyManagementModel implements PolicyManagementContract.Model {

    public ServiceApi serviceApi;

    public PolicyManagementModel(){
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<PolicyBean>>> getPolicyList(int id) {
        return serviceApi.getPolicyList(id);
    }
}
