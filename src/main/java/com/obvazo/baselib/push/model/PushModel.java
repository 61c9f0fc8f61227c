/*
 * Wraps a PushApi Retrofit service, built once per instance through ApiManager, and passes its
 * device-account request straight through.
 */
package com.obvazo.baselib.push.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;

import io.reactivex.Flowable;

public class PushModel {
    private PushApi pushApi;

    public PushModel() {
        pushApi = ApiManager.getServiceApiInstance(PushApi.class);
    }

    public Flowable<GeneralEntity> deviceRmAllAccount() {
        return pushApi.deviceRmAllAccount();
    }

}
