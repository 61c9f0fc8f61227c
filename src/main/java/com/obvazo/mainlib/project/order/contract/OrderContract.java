/*
 * Declares the view, model and presenter roles for a paged, filtered order list. The presenter
 * takes the page, search key, page size, approval status and creation-date filter, and the model
 * returns the result as a Flowable. The view receives either the wrapped page or an error message.
 */
package com.obvazo.mainlib.project.order.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

public interface OrderContract {

    interface View extends IBaseView {

        void getOrderSuccess(WarpClass<OrderBean> orderBean);

        void getOrderListFail(String msg);
    }

    interface Model {
        Flowable<GeneralEntity<WarpClass<OrderBean>>> getOrders(int page, String searchKey, int pageSize,int orderApproveStatus,String filterCreateDate);
    }

    interface Presenter {
        void getOrders(int page, String searchKey, int pageSize,int orderApproveStatus,String filterCreateDate);
    }
}
