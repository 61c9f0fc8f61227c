/*
 * Declares one Retrofit GET call that sends a receiver id as a query parameter and returns the
 * reply as a Flowable.
 */
package com.obvazo.liteav.trtccalling.network;

import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoiceApi {

    @GET("/api/rtc/getPushVoiceMsg")
    Flowable<GeneralSubscriber> pushVoiceMsg(@Query("receiverId") String receiverId);
}
