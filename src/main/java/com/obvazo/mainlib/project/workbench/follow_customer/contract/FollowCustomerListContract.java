/*
 * Declares the roles for a screen that lists the follow-up records of one customer, identified by
 * a string id, and adds new records. The view gets the record list or the untyped create result on
 * success, and both requests share one onFailure callback carrying only a message.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.FollowDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;

public interface FollowCustomerListContract {
    interface Presenter {
        void getCustomerRecordList(String customerId);
        void createCustomerRecord(CreateCustomerRecordForm createRecordForm);
    }

    interface Model {
        Flowable<GeneralEntity<List<FollowDataBean>>> getCustomerRecordList(String customerId);
        Flowable<GeneralEntity<Object>> createCustomerRecord(@Body CreateCustomerRecordForm createRecordForm);
    }

    interface View extends IBaseView {
        void onFailure(String msg);
        void getCustomerRecordListSuccess(List<FollowDataBean> customerRecordList);
        void createCustomerRecordSuccess(Object data);
    }
}
