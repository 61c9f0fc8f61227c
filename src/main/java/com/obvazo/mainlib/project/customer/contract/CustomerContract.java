/*
 * Declares the MVP roles for the paged customer list. Mode returns the request as a Flowable,
 * Presenter takes the same flag, page and name arguments, and View receives either the resulting
 * list or a failure message.
 */
package com.obvazo.mainlib.project.customer.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CustomerBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CustomerContract {
    interface View extends IBaseView {
        void getCustomerListSuccess (List<CustomerBean> list);
        void getCustomerListFail (String message);
    }

    interface Presenter {
        void getCustomerList(int flag, int pageNum, int pageSize, String nickName);
    }

    interface Mode {
        Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(int flag, int pageNum, int pageSize, String nickName);
    }
}
