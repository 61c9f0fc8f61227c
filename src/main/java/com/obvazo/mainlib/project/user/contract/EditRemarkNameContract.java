/*
 * Declares the roles for updating a customer remark: the Presenter sends a RemarkForm, the Model
 * returns the update as a Flowable, and the View gets the response data or an error message.
 */
package com.obvazo.mainlib.project.user.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.form.RemarkForm;

import io.reactivex.Flowable;

public interface EditRemarkNameContract {

    interface Model{
        Flowable<GeneralEntity<Object>> updateCustomerRemark(RemarkForm remark);
    }

    interface View extends IBaseView{
        void onFailure(String errorMsg);
        void updateCustomerRemarkSuccess(Object object);
    }

    interface Presenter{
        void updateCustomerRemark(RemarkForm remark);
    }
}
