/*
 * Declares the roles for the order detail screen, which runs three requests: loading one order by
 * id, loading a page of customers matched by a name fragment, and submitting an
 * AssociatedUsersForm to link a customer to an order. Each model method returns a Flowable of a
 * GeneralEntity, and each request has its own success callback on the view. All three requests
 * share one onFailure callback that carries only a message.
 */
package com.obvazo.mainlib.project.order.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.AssociatedUsersForm;

import io.reactivex.Flowable;

public interface OrderDetailContract {

    interface View extends IBaseView {

        void getOrderInfoSuccess(OrderBean orderBean);

        void getCustomerInfoListSuccess(UserListDataBean list);

        void createOrderApproveSuccess(Object object);

        void onFailure(String msg);
    }

    interface Model {
        Flowable<GeneralEntity<OrderBean>> getOrderInfo(String orderId);

        Flowable<GeneralEntity<UserListDataBean>> getCustomerInfoList(String nameLike, int page, int pageSize);

        Flowable<GeneralEntity<Object>> createOrderApprove(AssociatedUsersForm associatedUsersForm);
    }

    interface Presenter {
        void getOrderInfo(String orderId);

        void getCustomerInfoList(String nameLike, int page, int pageSize);

        void createOrderApprove(AssociatedUsersForm associatedUsersForm);
    }
}
