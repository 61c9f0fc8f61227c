/*
 * Retrofit service interface in which each method maps to one HTTP endpoint and returns an RxJava
 * Flowable that emits the response decoded into a GeneralEntity wrapping the payload type. Nothing
 * is sent until the Flowable is subscribed.
 */
package com.obvazo.mainlib.project.api;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.form.UpdateUserForm;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Query and QueryMap arguments become URL query parameters, while the Body form is encoded by the
 * converter of the Retrofit instance that builds this interface; getAppVision points at the same
 * version endpoint that ServiceApi also declares.
 */
public interface PublicApi {

    //获取配置信息
    @GET("/api/config/getConfigListByType")
    Flowable<GeneralEntity<List<ConfigInfoBean>>> getConfigInfo(
            @Query("codeType") String codeType
    );

    //获取公共服务密钥
    @GET("/api/sts/assume")
    Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();

    //获取版本
    @GET("/api/version/getVersion")
    Flowable<GeneralEntity<AppVisionBean>> getAppVision(@QueryMap Map<String, Integer> arguments);

    //修改信息
    @POST("/api/counselor/updateCounselorInfo")
    Flowable<GeneralEntity<Object>> updateUserInfo(@Body UpdateUserForm updateUserForm);

    //获取上传路径
    @GET("/api/sts/getUploadPath")
    Flowable<GeneralEntity<UploadPathBean>> getUploadPath(
            @Query("type") String type, @Query("count") int count);

    //获取家庭成员关系
    @GET("/api/policy/getMemberRoleList")
    Flowable<GeneralEntity<List<FamilyBean>>> getFamilyList(@Query("type") int type);
}
