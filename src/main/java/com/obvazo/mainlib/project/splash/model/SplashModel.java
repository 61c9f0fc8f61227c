/*
 * Supplies the splash screen's logout call by forwarding to the ServiceApi instance that
 * ApiManager builds, and returns the Flowable unsubscribed so the caller picks its threads and
 * handlers.
 */
package com.obvazo.mainlib.project.splash.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.splash.contract.SplashContract;

import io.reactivex.Flowable;

public class SplashModel implements SplashContract.Model {

    public ServiceApi mainApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    @Override
    public Flowable<GeneralEntity<Object>> logout() {
        return mainApi.logout();
    }
}
