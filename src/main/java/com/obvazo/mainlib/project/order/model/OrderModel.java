/*
 * Implements the order list model by passing its five arguments, in the same order, to
 * ServiceApi.getOrders and returning that Flowable without subscribing.
 */
package com.obvazo.mainlib.project.order.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.order.contract.OrderContract;

import io.reactivex.Flowable;

public class OrderModel implements OrderContract.Model {
    /**
     * Obtained from ApiManager once per OrderModel instance, when the model is constructed.
     */
    public ServiceApi serviceApi= ApiManager.getServiceApiInstance(ServiceApi.class);
    @Override
    public Flowable<GeneralEntity<WarpClass<OrderBean>>> getOrders(int page, String searchKey, int pageSize,int orderApproveStatus,String filterCreateDate) {
        return serviceApi.getOrders(page,searchKey,pageSize,orderApproveStatus,filterCreateDate);
    }
}
