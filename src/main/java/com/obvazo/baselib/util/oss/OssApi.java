package com.obvazo.baselib.util.oss;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * Retrofit service for the credentials call; the same endpoint as mainlib PublicApi.getOssInfo.
 */
public interface OssApi {
    //获取公共服务密钥
    @GET("/api/sts/assume")
    Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();
}
