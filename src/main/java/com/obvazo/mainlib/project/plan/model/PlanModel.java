/*
 * Supplies plan pages to the presenter by delegating straight to the plan endpoint of the service
 * API, passing the query, paging and user id through unchanged.
 */
package com.obvazo.mainlib.project.plan.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.plan.constract.PlanConstract;

import io.reactivex.Flowable;

public class PlanModel implements PlanConstract.Model {
    private ServiceApi serviceApi;

    public PlanModel(){
        // The API instance is obtained once per model and reused for every call.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<WarpClass<PlanBean>>> getPlanInfo(String query, int pageNum, int pageSize, String userId) {
        return serviceApi.getPlanInfo(query,pageNum,pageSize,userId);
    }
}
