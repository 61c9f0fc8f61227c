/*
 * Model, View and Presenter roles for the startup logout: the model returns a Flowable of
 * GeneralEntity, and the view receives logoutSuccess or onFailure.
 */
package com.obvazo.mainlib.project.splash.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;

import io.reactivex.Flowable;

public interface SplashContract {
    interface Model {
        Flowable<GeneralEntity<Object>> logout();
    }

    interface View extends IBaseView {
        void logoutSuccess(Object data);

        void onFailure(String msg, boolean isShowError);
    }

    interface Presenter{
        void logout();
    }
}
