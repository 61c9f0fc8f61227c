/*
 * Runs the logout request for the splash screen. It asks SplashModel for the logout Flowable, runs
 * it on the IO scheduler, delivers the results on the Android main thread, and reports every
 * outcome through the view's logoutSuccess.
 */
package com.obvazo.mainlib.project.splash.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.project.splash.contract.SplashContract;
import com.obvazo.mainlib.project.splash.model.SplashModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    private SplashModel model;

    SplashContract.View view;

    private static final String LOGIN_SOURCE_TYPE = "1";

    public SplashPresenter(SplashContract.View view ) {
        this.view = view;
        model = new SplashModel();
    }

    public SplashPresenter() {
        model = new SplashModel();
    }

    @Override
    public void logout() {
        // Subscribing starts the request. subscribeOn moves the network call onto the IO pool, and
        // observeOn brings each handler back to the main thread before it calls the view.
        model.logout().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> result) {
                        view.logoutSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        // Both failure handlers also call logoutSuccess, passing null instead of
                        // data. The view can only tell failure by that null argument, and a
                        // success whose data is null produces the same argument.
                        view.logoutSuccess(null);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.logoutSuccess(null);
                    }
                });
    }
}
