/*
 * Drives the user-info request. getMyUserInfoDetail subscribes to the model's Flowable on the io
 * scheduler, delivers results on the Android main thread, and ties the subscription to the view's
 * lifecycle through bindLifecycle. A server success passes entity.data to the view. Default and
 * server failures both reach view.onFailure with their message.
 */
package com.obvazo.mainlib.project.setting.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.project.setting.contract.MyInfoContract;
import com.obvazo.mainlib.project.setting.model.MyInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.View> implements MyInfoContract.Presenter {
    /**
     * Set only by the one-argument constructor; getMyUserInfoDetail uses it both for bindLifecycle
     * and for every result callback.
     */
    MyInfoContract.View view;
    private MyInfoModel model;

    public MyInfoPresenter(MyInfoContract.View view) {
        this.view = view;
        model = new MyInfoModel();
    }

    public MyInfoPresenter() {
        model = new MyInfoModel();
    }


    @Override
    public void getMyUserInfoDetail() {
        model.getMyUserInfoDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MyUserInfoDataBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MyUserInfoDataBean> entity) {
                        view.getMyUserInfoDetailSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String defaultMsg) {
                        view.onFailure(defaultMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errorMsg) {
                        // The server's error code is not passed on; the view receives only
                        // errorMsg.
                        view.onFailure(errorMsg);
                    }
                });
    }
}
