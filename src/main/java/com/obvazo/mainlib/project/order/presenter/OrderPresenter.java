/*
 * Loads one page of orders through OrderModel and passes either the wrapped page or an error
 * message back to the view. The request runs on the io scheduler and is observed on the Android
 * main thread. Before subscribing, it is passed through the converter returned by
 * view.bindLifecycle(). No loading indicator is shown for this request.
 */
package com.obvazo.mainlib.project.order.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.order.contract.OrderContract;
import com.obvazo.mainlib.project.order.model.OrderModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {
    /**
     * Set by the constructor and used by every callback below; there is no constructor without a
     * view.
     */
    OrderContract.View view;
    OrderContract.Model model;

    public OrderPresenter(OrderContract.View view) {
        this.view = view;
        this.model = new OrderModel();
    }

    @Override
    public void getOrders(int page, String searchKey, int pageSize, int orderApproveStatus, String filterCreateDate) {
        // Arguments reach the model in the same order they arrive, with no checks or defaults
        // applied here.
        model.getOrders( page,  searchKey,  pageSize, orderApproveStatus,  filterCreateDate).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(view.bindLifecycle())
                    .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<OrderBean>>>() {

                        @Override
                        public void handleServerSuccess(GeneralEntity<WarpClass<OrderBean>> orderBeanGeneralEntity) {
                            // Only the data field, the wrapped page of OrderBean, is handed to the
                            // view.
                            view.getOrderSuccess(orderBeanGeneralEntity.data);
                        }

                        @Override
                        public void handleDefaultFailure(Throwable e, String msg) {
                            view.getOrderListFail(msg);
                        }

                        @Override
                        public void handleServerFailure(Throwable t, String code, String msg) {
                            // Both failure paths end in getOrderListFail with only the message;
                            // the server code is dropped.
                            view.getOrderListFail(msg);
                        }

                    });
    }
}
