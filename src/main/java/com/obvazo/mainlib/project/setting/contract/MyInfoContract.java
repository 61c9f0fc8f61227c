/*
 * Defines the three roles for fetching the current user's info detail. The presenter starts the
 * request, the model returns a Flowable of GeneralEntity wrapping a MyUserInfoDataBean, and the
 * view receives the bean or an error string.
 */
package com.obvazo.mainlib.project.setting.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;

import io.reactivex.Flowable;

public interface MyInfoContract {
    interface View extends IBaseView{

        void getMyUserInfoDetailSuccess(MyUserInfoDataBean data);
        void onFailure(String errStr);
    }
    interface Presenter {

        void getMyUserInfoDetail();
    }
    interface Model {

        Flowable<GeneralEntity<MyUserInfoDataBean>> getMyUserInfoDetail();
    }
}
