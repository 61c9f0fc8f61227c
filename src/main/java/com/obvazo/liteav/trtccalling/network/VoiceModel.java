/*
 * Wraps the Retrofit-built VoiceApi so callers can ask the server to push a voice message to a
 * receiver and get back a Flowable.
 */
package com.obvazo.liteav.trtccalling.network;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;

import io.reactivex.Flowable;

public class VoiceModel {

    private VoiceApi voiceApi;

    public VoiceModel(){
        voiceApi = ApiManager.getServiceApiInstance(VoiceApi.class);
    }

    /**
     * Builds a new instance on every call, so the ApiManager lookup in the constructor runs each
     * time.
     */
    public static VoiceModel getInstance(){
        return new VoiceModel();
    }

    public Flowable<GeneralSubscriber> pushVoiceMsg(String receiverId){
        return voiceApi.pushVoiceMsg(receiverId);
    }

}
