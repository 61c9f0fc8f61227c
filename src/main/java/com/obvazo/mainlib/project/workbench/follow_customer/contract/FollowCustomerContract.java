/*
 * Declares the roles for a screen that adds follow-up records to a customer and searches customers
 * by keyword with paging. Both requests report failures through the single onFailure callback,
 * while each success has its own view method; creating a record yields an untyped Object payload.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;

import io.reactivex.Flowable;

import retrofit2.http.Body;

public interface FollowCustomerContract {
    interface Presenter {
        void createCustomerRecord(CreateCustomerRecordForm createRecordForm);

        void getCustomerInfoList(String keyword, int page, int limit);
    }

    interface Model {
        Flowable<GeneralEntity<Object>> createCustomerRecord(@Body CreateCustomerRecordForm createRecordForm);

        Flowable<GeneralEntity<UserListDataBean>>  getCustomerInfoList(String keyword, int page, int limit);
    }

    interface View extends IBaseView {
        void onFailure(String msg);

        void createCustomerRecordSuccess(Object data);

        void getCustomerInfoListSuccess(UserListDataBean data);
    }
}
