/*
 * Supplies the plan template list with one user's plans. The instance initializer obtains the
 * ServiceApi, and getPlanByUserId returns the service's Flowable unchanged, leaving subscription
 * and threading to the presenter.
 */
package com.obvazo.mainlib.project.plan_template.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.plan_template.constract.PlanTemplateListConstruct;

import io.reactivex.Flowable;

import java.util.List;

public class PlanTemplateListModel implements PlanTemplateListConstruct.Model {
    private ServiceApi serviceApi;

    {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<PlanBean>>> getPlanByUserId(int userId) {
        return serviceApi.getPlanByUserId(userId);
    }
}
