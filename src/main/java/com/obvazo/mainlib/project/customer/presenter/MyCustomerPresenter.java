/*
 * Runs the customer-count request from MyCustomerMode and delivers the CustomerCountBean or an
 * error message to the view. The work runs on the io scheduler, and results arrive on the Android
 * main thread. Before subscribing, the stream passes through the converter from
 * view.bindLifecycle(), so the view's lifecycle binding governs the subscription. The list
 * presenter does not take this step.
 */
package com.obvazo.mainlib.project.customer.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CustomerCountBean;
import com.obvazo.mainlib.project.customer.contract.MyCustomerContract;
import com.obvazo.mainlib.project.customer.model.MyCustomerMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCustomerPresenter extends BasePresenter<MyCustomerContract.View> implements MyCustomerContract.Presenter{
    private MyCustomerContract.View view;
    private MyCustomerMode mode;

    public MyCustomerPresenter(MyCustomerContract.View view) {
        this.view = view;
        mode = new MyCustomerMode();
    }

    @Override
    public void getCustomerCount() {
        mode.getCustomerCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<CustomerCountBean>>(){

                    @Override
                    public void handleServerSuccess(GeneralEntity<CustomerCountBean> generalEntity) {
                        view.getCustomerCountSuccess(generalEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String message) {
                        view.getCustomerCountFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String message) {
                        // Server errors and other failures both end in getCustomerCountFailure
                        // with just the message; the error code is not passed on.
                        view.getCustomerCountFailure(message);
                    }
                });
    }
}
