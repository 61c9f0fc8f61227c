/*
 * Retrofit declaration of one GET to the device-account endpoint, answered as a Flowable of
 * GeneralEntity.
 */
package com.obvazo.baselib.push.model;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface PushApi {
    @GET("/api/user/info/deviceAccount")
    Flowable<GeneralEntity> deviceRmAllAccount();
}
