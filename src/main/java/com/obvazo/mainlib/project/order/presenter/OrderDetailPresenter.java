/*
 * Runs the order detail screen's three requests against OrderDetailModel and reports each result
 * to the view. Every request subscribes on the io scheduler and observes on the Android main
 * thread, so the call stays off the UI thread while every view callback runs on it. Order loading
 * and approval submission show a loading indicator first and close it in each of their callbacks,
 * on success or failure, before passing on the data or the message. The customer list request does
 * not touch the indicator. Both failure paths of every request end in the single onFailure
 * callback.
 */
package com.obvazo.mainlib.project.order.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.AssociatedUsersForm;
import com.obvazo.mainlib.project.order.contract.OrderDetailContract;
import com.obvazo.mainlib.project.order.model.OrderDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter {

    /**
     * Set only by the one-argument constructor; every request method calls into it, so the
     * presenter must be built with a view before any request is made.
     */
    OrderDetailContract.View view;
    private OrderDetailModel model;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
        this.model = new OrderDetailModel();
    }

    /**
     * Builds the model only; view stays unset here.
     */
    public OrderDetailPresenter() {
        this.model = new OrderDetailModel();

    }

    @Override
    public void getOrderInfo(String orderId) {
        view.showLoading();
        // Only the data field of the response reaches the view; the rest of the GeneralEntity is
        // not passed on.
        model.getOrderInfo(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<OrderBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<OrderBean> orderBeanGeneralEntity) {
                        view.closeLoading();
                        view.getOrderInfoSuccess(orderBeanGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }

                    // The server's error code is not passed on; the view gets only the message,
                    // the same as on the default failure path.
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }


                });
    }

    @Override
    public void getCustomerInfoList(String nameLike, int page, int pageSize) {
        // Unlike the other two requests, this one neither shows nor closes the loading indicator;
        // its data goes straight to getCustomerInfoListSuccess.
        model.getCustomerInfoList(nameLike, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserListDataBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserListDataBean> generalEntity) {
                        view.getCustomerInfoListSuccess(generalEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {

                        view.onFailure(msg);

                    }


                });
    }

    @Override
    public void createOrderApprove(AssociatedUsersForm associatedUsersForm) {
        view.showLoading();
        // The response data reaches createOrderApproveSuccess as a plain Object, after the
        // indicator shown above has been closed.
        model.createOrderApprove(associatedUsersForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> generalEntity) {
                        view.closeLoading();
                        view.createOrderApproveSuccess(generalEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        view.closeLoading();
                        view.onFailure(msg);
                    }


                });
    }
}
