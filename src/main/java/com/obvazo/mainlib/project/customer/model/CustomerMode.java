/*
 * Turns the customer-list arguments into one JSON string and hands it to
 * ServiceApi.getCustomerList. It returns the Flowable unsubscribed, so the caller picks the
 * threads and handles the result.
 */
package com.obvazo.mainlib.project.customer.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.customer.contract.CustomerContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerMode implements CustomerContract.Mode {
    public ServiceApi serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int flag, int pageNum, int pageSize, String name) {
        Map<String,Object> params = new HashMap<>();
        params.put("flag",flag);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        // A null name is left out of the JSON entirely, so an unfiltered request carries only
        // flag, pageNum and pageSize.
        if (name != null){
            params.put("name",name);
        }
        return serviceApi.getCustomerList(GsonUtil.getInstance().getGson().toJson(params));
    }
}
