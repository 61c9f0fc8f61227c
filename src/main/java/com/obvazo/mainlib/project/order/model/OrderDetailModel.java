/*
 * Implements the order detail model by forwarding each call unchanged to ServiceApi. It returns
 * the Flowable without subscribing, so no request starts until the presenter subscribes to it.
 */
package com.obvazo.mainlib.project.order.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.AssociatedUsersForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.order.contract.OrderDetailContract;

import io.reactivex.Flowable;

public class OrderDetailModel implements OrderDetailContract.Model {
    /**
     * Obtained from ApiManager once, when the model is constructed; all three methods below share
     * this instance.
     */
    public ServiceApi serviceApi= ApiManager.getServiceApiInstance(ServiceApi.class);
    @Override
    public Flowable<GeneralEntity<OrderBean>> getOrderInfo(String orderId) {
        return serviceApi.getOrderInfo(orderId);
    }

    @Override
    public Flowable<GeneralEntity<UserListDataBean>> getCustomerInfoList(String nameLike, int page, int pageSize) {
        return serviceApi.getCustomerInfoList(nameLike,page,pageSize);
    }

    @Override
    public Flowable<GeneralEntity<Object>> createOrderApprove(AssociatedUsersForm associatedUsersForm) {
        return serviceApi.createOrderApprove(associatedUsersForm);
    }
}
