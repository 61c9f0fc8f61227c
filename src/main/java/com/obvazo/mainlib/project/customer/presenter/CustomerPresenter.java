/*
 * Runs the customer-list request from CustomerMode and reports the outcome to the view passed to
 * the constructor. The network work is subscribed on the io scheduler and observed on the Android
 * main thread, so view callbacks run on the UI thread. GeneralSubscriber routes each response to
 * one of three handlers. Both failure kinds reach the view as the same getCustomerListFail call.
 */
package com.obvazo.mainlib.project.customer.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.project.customer.contract.CustomerContract;
import com.obvazo.mainlib.project.customer.model.CustomerMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CustomerPresenter extends BasePresenter<CustomerContract.View> implements CustomerContract.Presenter{
    CustomerContract.Mode mode;
    CustomerContract.View view;

    public CustomerPresenter (CustomerContract.View view){
        this.view = view;
        mode = new CustomerMode();
    }
    @Override
    public void getCustomerList(int flag, int pageNum, int pageSize, String name) {
        mode.getCustomerList(flag,pageNum,pageSize,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<CustomerBean>>>(){

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<CustomerBean>> generalEntity) {
                        // Only the data payload is forwarded; the rest of the GeneralEntity is not
                        // used.
                        view.getCustomerListSuccess(generalEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String message) {
                        view.getCustomerListFail(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String message) {
                        // The server error code is dropped, and only its message reaches the view.
                        view.getCustomerListFail(message);
                    }
                });
    }
}
