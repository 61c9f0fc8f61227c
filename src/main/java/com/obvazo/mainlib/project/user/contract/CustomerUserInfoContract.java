/*
 * Declares the three roles of the customer date-info screen: the Model returns the request as a
 * Flowable, the Presenter starts it for a user id, and the View receives the data or an error
 * message.
 */
package com.obvazo.mainlib.project.user.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.UserDateInfoBean;

import io.reactivex.Flowable;

public interface CustomerUserInfoContract {


    interface Model{
        Flowable<GeneralEntity<UserDateInfoBean>> getUserDateInfo(String userId);
    }

    interface View extends IBaseView{
        void onFailure(String errorMsg);
        void getUserDateInfoSuccess(UserDateInfoBean bean);
    }

    interface Presenter{
        void getUserDateInfo(String userId);
    }
}
