/*
 * Builds the network requests for the plan editor screen. Each method forwards its arguments to a
 * ServiceApi call and returns that Flowable without subscribing, so nothing is sent until the
 * caller subscribes. Two methods reshape their input first: the customer list packs its parameters
 * into one JSON string, and the product search turns an empty name into null. Threading, error
 * handling and delivery of results are left to the presenter.
 */
package com.obvazo.mainlib.project.plan_template.modle;

import com.google.common.base.Strings;
import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.bean.PlanQuestion;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.plan_template.constract.PlanEditorConstruct;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanEditorModel implements PlanEditorConstruct.Model {
    /**
     * Set by the instance initializer below, so every model instance has its service before any of
     * its methods can run.
     */
    private ServiceApi serviceApi;

    {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int flag, int pageNum, int pageSize, String name) {
        // Gson writes this map as a single JSON object string. For example, flag 1, pageNum 1,
        // pageSize 20 and name null give an object with only the keys flag, pageNum and pageSize.
        // Key order follows the HashMap and is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", flag);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Only null drops the key. An empty name is still sent as an empty string, unlike in
        // getPolicyProduct below.
        if (name != null) {
            map.put("name", name);
        }
        return serviceApi.getCustomerList(GsonUtil.getInstance().getGson().toJson(map));
    }

    @Override
    public Flowable<GeneralEntity<MemberRoleBean>> getUserMemberRoleList(String userId) {
        return serviceApi.getUserMemberRoleList(userId);
    }

    @Override
    public Flowable<GeneralEntity<PlanInfoDetailBean>> getPlanInfoDetail(int planId) {
        return serviceApi.getPlanInfoDetail(planId);
    }

    @Override
    public Flowable<GeneralEntity<List<FamilyBean>>> getFamilyInfoByUserId(int userId) {
        return serviceApi.getFamilyInfoByUserId(userId);
    }

    @Override
    public Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList() {
        return serviceApi.getPolicyTypeList();
    }

    @Override
    public Flowable<GeneralEntity<List<PlanQuestion>>> getQuestionInfo() {
        return serviceApi.getQuestionInfo();
    }

    @Override
    public Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(Integer policyTypeId, int pageNum, int pageSize, String name) {
        // Empty and null names both reach the service as null, so a cleared search field and a
        // missing name produce the same call.
        if (Strings.isNullOrEmpty(name)) {
            name = null;
        }
        return serviceApi.getPolicyProduct(policyTypeId, pageNum, pageSize, name);
    }

    @Override
    public Flowable<GeneralEntity<PlanBean>> updatePlan(PlanInfoDetailBean bean) {
        return serviceApi.updatePlan(bean);
    }

    @Override
    public Flowable<GeneralEntity<PlanBean>> createPlan(PlanInfoDetailBean bean) {
        return serviceApi.createPlan(bean);
    }
}
