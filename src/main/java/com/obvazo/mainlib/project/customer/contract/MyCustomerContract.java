/*
 * Declares the MVP roles for fetching customer counts. Model returns a Flowable of the wrapped
 * CustomerCountBean, Presenter triggers it with no arguments, and View gets either the bean or a
 * failure message.
 */
package com.obvazo.mainlib.project.customer.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CustomerCountBean;

import io.reactivex.Flowable;

public interface MyCustomerContract {

    interface View extends IBaseView{
        void getCustomerCountSuccess(CustomerCountBean bean);
        void getCustomerCountFailure(String message);
    }

    interface Presenter{
        void getCustomerCount();
    }

    interface Model{
        Flowable<GeneralEntity<CustomerCountBean>> getCustomerCount();
    }
}
