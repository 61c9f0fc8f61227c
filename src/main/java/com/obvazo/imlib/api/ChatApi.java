/*
 * Declares the Retrofit HTTP endpoints for the chat module: message history, system config,
 * customer material upload, user state and role checks, insurance type and product lists, chat
 * group validity, OSS authorization and upload paths, voice-to-text, and product image links. Each
 * method returns a Flowable that emits the server's GeneralEntity wrapper, and no request is sent
 * until something subscribes. ChatModel gets an implementation of this interface from ApiManager
 * and forwards its Model calls to it one-to-one.
 */
package com.obvazo.imlib.api;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.imlib.chat.bean.AudioToTextBean;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;
import com.obvazo.imlib.chat.bean.PolicyTypeBean;
import com.obvazo.imlib.chat.bean.UserRoleBean;
import com.obvazo.imlib.chat.bean.UserStateBean;
import com.obvazo.imlib.chat.bean.WarpClass;
import com.obvazo.imlib.form.AddDataForm;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * rather than appending it to any path the base URL carries.
 */
public interface ChatApi {
    /**
     * 销售端 我的-查苗查看聊天记录列表
     */
    @GET("/api/chat/getHistoryMsg")
    Flowable<GeneralEntity<List<MessageListBean>>> getCounselorChatList(@Query("chatId") long chatId, @QueryMap Map<String,Object> map);

    /**
     * 获取系统配置
     */
    @GET("/api/config/getConfigInfo")
    Flowable<GeneralEntity<ConfigInfoBean>> getConfigInfo(@Query("codeType") String codeType);

    /**
     * 添加客户资料（远程录入）
     */
    @POST("/api/counselor/addCustomerMaterial")
    Flowable<GeneralEntity<Object>> addCustomerMaterial(@Body List<AddDataForm> form);

    /**
     * 判断客户登录状态
     */
    @GET("/api/counselor/getUserState")
    Flowable<GeneralEntity<UserStateBean>> getUserState(@Query("userId") String userId);

    /**
     * 判断用户角色
     */
    @GET("/api/user/info/judgeUser")
    Flowable<GeneralEntity<UserRoleBean>> getJudgeUser(@Query("userId") String userId);

    /**
     * 获取险种列表
     */
    @GET("/api/counselor/app/getInsuranceTypeList")
    Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

    /**
     * 获取保险产品列表以保司分组
     */
    @GET("/api/counselor/getPolicyProduct")
    Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(@Query("type")Integer type,
                                                                               @Query("pageNum")int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("name") String name);

    /**
     * 判断当前用户群组是否存在
     */
    @GET("/api/chat/getIsValidUser")
    Flowable<GeneralEntity<Object>> getIsValidUser(@Query("chatId") String chatId);

    /**
     *  获取STS授权信息
     */
    @GET("/api/sts/assume")
    Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();

    /**
     * A GET with no parameters whose payload is typed as Object, so callers must interpret the
     * data field themselves.
     */
    @GET("/api/counselor/app/getCounselorStatus")
    Flowable<GeneralEntity<Object>> getCounselorStatus();

    /**
     *  获取OSS签名（并非上传文件）
     */
    @GET("/api/sts/getUploadPath")
    Flowable<GeneralEntity<UploadPathBean>> getUploadPath(@Query("type") String type, @Query("count") int count);

    /**
     * 语音转文字
     */
    @POST("/api/voice/toContent")
    Flowable<GeneralEntity<AudioToTextBean>> toContent(@Body AudioToTextBean.Body body);

    /**
     * 移动端-保顾问-查苗-查苗图片
     */
    @POST("/api/counselor/getProductLinkByProductId")
    Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(@Body List<Integer> body);

}
