/*
 * Adapts the add-policy contract onto the shared ServiceApi client. Each method returns the
 * ServiceApi Flowable unchanged, except the customer query, which first packs its arguments into a
 * JSON string. No request runs here; the caller subscribes.
 */
package com.obvazo.mainlib.project.policy_management.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.form.PolicyForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_management.contract.AddPolicyContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPolicyModel implements AddPolicyContract.Model {

    public ServiceApi serviceApi;

    /**
     * The API client is fetched once per model instance and reused by every method.
     */
    public AddPolicyModel(){
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }


    @Override
    public Flowable<GeneralEntity<PolicyBean>> createAndUpdatePolicy(PolicyForm policyForm) {
        return serviceApi.createAndUpdatePolicy(policyForm);
    }

    @Override
    public Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList() {
        return serviceApi.getPolicyTypeList();
    }

    @Override
    public Flowable<GeneralEntity<MemberRoleBean>> getUserMemberRoleList(String userId) {
        return serviceApi.getUserMemberRoleList(userId);
    }

    @Override
    public Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int flag, int pageNum, int pageSize, String name) {
        Map<String,Object> data = new HashMap<>();
        // The flag argument goes out under the key "flag"; paging itself is carried by pageNum and
        // pageSize.
        data.put("flag",flag);
        data.put("pageNum",pageNum);
        data.put("pageSize",pageSize);
        // A null name leaves the key out of the JSON entirely rather than sending null, while an
        // empty string is still sent. For flag 1, page 2, size 10 and no name, the map holds just
        // those three keys.
        if (name!=null){
            data.put("name",name);
        }
        String parame = GsonUtil.getInstance().getGson().toJson(data);
        return serviceApi.getCustomerList(parame);
    }
}
