package com.obvazo.mainlib.project.api;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.ReportEntity;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.liteav.trtccalling.model.bean.TRTCBean;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.bean.CompanyBean;
import com.obvazo.mainlib.bean.CounselorInfoBean;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.CustomerCountBean;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.bean.DataInfo;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.FamilyPolicyInfoBean;
import com.obvazo.mainlib.bean.FeebackInfo;
import com.obvazo.mainlib.bean.FeedbackType;
import com.obvazo.mainlib.bean.FollowDataBean;
import com.obvazo.mainlib.bean.LastChatBeanFromNet;
import com.obvazo.mainlib.bean.MaterialArticleInfo;
import com.obvazo.mainlib.bean.MaterialImageInfo;
import com.obvazo.mainlib.bean.MaterialVideoInfo;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.MyFamilyDataBean;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.bean.NewNoticeBean;
import com.obvazo.mainlib.bean.NoticeBean;
import com.obvazo.mainlib.bean.OrderBean;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.bean.PlanQuestion;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.bean.ServerPersonBean;
import com.obvazo.mainlib.bean.StartAdvBean;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.bean.TagListBean;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.bean.TagUserListBean;
import com.obvazo.mainlib.bean.UserDateInfoBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.bean.UserStateBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.form.AddFamilyForm;
import com.obvazo.mainlib.form.AddTagForm;
import com.obvazo.mainlib.form.AddUserTagForm;
import com.obvazo.mainlib.form.AddUserTagListForm;
import com.obvazo.mainlib.form.AssociatedUsersForm;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.form.DelUserTagForm;
import com.obvazo.mainlib.form.DelUserTagListForm;
import com.obvazo.mainlib.form.FeedBackForm;
import com.obvazo.mainlib.form.LoginForm;
import com.obvazo.mainlib.form.PolicyForm;
import com.obvazo.mainlib.form.RemarkForm;
import com.obvazo.mainlib.form.UpdatePwdForm;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 业务相关接口
 */
public interface ServiceApi {

    //登录
    @POST("/api/counselor/counselorLogin")
    Flowable<GeneralEntity<UserInfoBean>> login(@Body LoginForm loginForm);

    //发送验证码
    @GET("/api/user/sendSms")
    Flowable<GeneralEntity<Object>> sendSMS(@Query("mobile") String mobile);

    //打印日志
    @GET("/api/appExit/logCollect")
    Flowable<GeneralEntity<Object>> getLogCollect(@QueryMap Map<String, String> arguments);

    //获取userSig
    @GET("/api/trtc/getUserSig")
    Flowable<GeneralEntity<TRTCBean>> getUserSig(@Query("userCode") String userCode);

    //获取版本信息
    @GET("/api/version/getVersion")
    Flowable<GeneralEntity<AppVisionBean>> getAppVision(@QueryMap Map<String, Integer> arguments);

    //登出
    @GET("/api/user/logout")
    Flowable<GeneralEntity<Object>> logout();

    //获取家庭成员保单信息
    @GET("/api/family/getPolicyInfo")
    Flowable<GeneralEntity<List<FamilyPolicyInfoBean>>> getFamilyPolicyInfo(@Query("customerMemberId") int customerMemberId);

    //删除家庭成员
    @GET("/api/policy/deleteCustomerMember")
    Flowable<GeneralEntity<Object>> deleteFamily(@Query("customerMemberId") int customerMemberId);

    //修改家庭成员信息
    @POST("/api/policy/updateCustomerMember")
    Flowable<GeneralEntity<Object>> updateFamily(@Body AddFamilyForm form);

    //添加家庭成员信息
    @POST("/api/policy/createCustomerMember")
    Flowable<GeneralEntity<Object>> addFamily(@Body AddFamilyForm form);

    //获取家庭成员所有信息
    @GET("/api/counselor/getFamilyInfoByUserId")
    Flowable<GeneralEntity<List<FamilyBean>>> getFamilyInfoByUserId(@Query("userId") int userId);

    //获取当前登录人信息
    @GET("/api/counselor/counselorInfoDetail")
    Flowable<GeneralEntity<MyUserInfoDataBean>> getMyUserInfoDetail();

    //修改顾问状态
    @POST("/api/counselor/changeCounselorState")
    Flowable<GeneralEntity> changeCounselorState(@Body UserStateBean userStateBean);

    //获取我的顾问信息
    @GET("/api/counselor/counselorInfoDetail")
    Flowable<GeneralEntity<CounselorInfoBean>> counselorInfoDetail();
    //获取我的顾问信息
    @GET("/api/counselor/counselorInfoDetail")
    Flowable<GeneralEntity<CounselorUserInfoDetailBean>> getCounselorInfoDetail();
    //获取顾问信息
    @GET("/api/counselor/app/getCounselorInfo")
    Flowable<GeneralEntity<CounselorUserInfoDetailBean>>  getCounselorInfo(@Query("counselorId") String counselorId);

    //拉取消息发送人昵称
    @GET("/api/chat/getLastMsgByUserId")
    Flowable<GeneralEntity<MessageListBean>> getLastMsgByUserId();

    //创建运营聊天室
    @POST("/api/chat/createOperateChatRoom")
    Flowable<GeneralEntity<Object>> createOperateChatRoom();

    //拉取客户聊天室列表
    @GET("/api/chat/getCustomerChatList")
    Flowable<GeneralEntity<List<LastChatBeanFromNet>>> getCustomerChatList();

    //获取通知条数
    @GET("/api/notice/getNewNoticeCounts")
    Flowable<GeneralEntity<NewNoticeBean>> getNewNoticeCounts();

    //获取意见类型
    @GET("/api/feedback/getFeedbackType")
    Flowable<GeneralEntity<List<FeedbackType>>> getFeedBackType();

    //获取意见详情
    @GET("/api/feedback/getFeedbackDetail")
    Flowable<GeneralEntity<FeebackInfo>> getFeedbackDetail(@Query("feedbackId") int feedbackId);

    //添加意见
    @POST("/api/feedback/addFeedback")
    Flowable<GeneralEntity<Object>> addFeedBack(@Body FeedBackForm form);

    //获取顾问标签列表
    @GET("/api/counselor/getCounselorTagInfoList")
    Flowable<GeneralEntity<TagListBean>> getCounselorTagInfoList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取顾问标签列表
    @GET("/api/counselor/getCounselorTagList")
    Flowable<GeneralEntity<List<TagBean>>> getCounselorTagList();

    //创建顾问标签
    @POST("/api/counselor/createCounselorTag")
    Flowable<GeneralEntity<TagBean>> createCounselorTag(@Body AddUserTagForm form);

    //获取顾问标签客户详情一览
    @GET("/api/counselor/getCustomerDetailList")
    Flowable<GeneralEntity<TagUserListBean>> getCustomerDetailList(@Query("content") String tagId, @Query("nickname") String content,
                                                                   @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取客户标签一览
    @GET("/api/user/info/getCustomerTagList")
    Flowable<GeneralEntity<List<TagBean>>> getCustomerTagList(@Query("userId") String userId);

    //删除客户标签数据
    @POST("/api/user/info/delCustomerTagByTagId")
    Flowable<GeneralEntity<Object>> delCustomerTagByTagId(@Body DelUserTagForm form);

    //获取标签用户一览
    @GET("/api/counselor/getTagCustomerList")
    Flowable<GeneralEntity<List<TagUserBean>>> getTagCustomerList(@Query("content") String content);

    //组装数据添加标签
    @POST("/api/user/info/createBatchCustomerTag")
    Flowable<GeneralEntity<Object>> createBatchCustomerTag(@Body AddTagForm form);

    //删除标签下客户
    @POST("/api/user/info/delTagCustomer")
    Flowable<GeneralEntity<Object>> delTagCustomer(@Body DelUserTagListForm form);

    //添加标签下客户
    @POST("/api/user/info/createBatchTagCustomer")
    Flowable<GeneralEntity<Object>> createBatchTagCustomer(@Body AddUserTagListForm form);

    //获取家庭信息
    @GET("/api/family/getFamilyData")
    Flowable<GeneralEntity<MyFamilyDataBean>> getFamilyData();

    //获取用户信息
    @GET("/api/counselor/userInfoDetail")
    Flowable<GeneralEntity<UserInfoDetailBean>> getUserInfoDetail(@Query("userId") String userId);

    //获取方案列表
    @GET("/api/counselor/app/getPlanInfo")
    Flowable<GeneralEntity<WarpClass<PlanBean>>> getPlanInfo(@Query("userId") String userId, @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize, @Query("name") String name);

    //获取订单详情
    @GET("/api/order/getOrderInfo")
    Flowable<GeneralEntity<OrderBean>> getOrderInfo(@Query("orderId") String orderId);

    //获取订单列表
    @GET("/api/counselor/app/getOrder")
    Flowable<GeneralEntity<WarpClass<OrderBean>>> getOrders(@Query("orderStatus") int orderStatus,
                                                            @Query("nickName") String nickName,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("customerId") String customerId);

    //获取我的通知
    @GET("/api/notice/getNoticeList")
    Flowable<GeneralEntity<NoticeBean>> getNoticeList(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);

    //获取用户数据
    @GET("/api/counselor/app/getDataInfo")
    Flowable<GeneralEntity<DataInfo>> getDataInfo();

    //获取客户数量
    @GET("api/counselor/app/getCustomerCount")
    Flowable<GeneralEntity<CustomerCountBean>> getCustomerCount();

    //创建方案
    @POST("/api/counselor/createPlan")
    Flowable<GeneralEntity<PlanBean>> createPlan(@Body PlanInfoDetailBean planInfo);

    //修改方案
    @POST("/api/counselor/updatePlan")
    Flowable<GeneralEntity<PlanBean>> updatePlan(@Body PlanInfoDetailBean planInfo);

    //获取方案列表
    @GET("api/counselor/getPlanByUserId")
    Flowable<GeneralEntity<List<PlanBean>>> getPlanByUserId(@Query("type") int type);

    //获取方案详情
    @GET("/api/counselor/planInfoDetail")
    Flowable<GeneralEntity<PlanInfoDetailBean>> getPlanInfoDetail(@Query("planId") int planId);

    //获取方案问题一览
    @GET("/api/counselor/getQuestionInfo")
    Flowable<GeneralEntity<List<PlanQuestion>>> getQuestionInfo();

    //关联用户
    @POST("/api/counselor/createOrderApprove")
    Flowable<GeneralEntity<Object>> createOrderApprove(@Body AssociatedUsersForm planInfo);

    //获取用户成员角色列表
    @GET("/api/counselor/app/getUserMemberRoleList")
    Flowable<GeneralEntity<MemberRoleBean>> getUserMemberRoleList(@Query("userId") String userId);

    //添加发送量
    @POST("api/material/addSendTotal")
    Flowable<GeneralEntity<Object>> addSendTotal(@Body ReportEntity reportEntity);

    //获取公司列表
    @GET("/api/counselor/app/getPolicyCompanyList")
    Flowable<GeneralEntity<Map<String,List<CompanyBean>>>> getCompanyList();

    //创建并更新保单
    @POST("/api/counselor/app/createAndUpdatePolicy")
    Flowable<GeneralEntity<PolicyBean>> createAndUpdatePolicy(@Body PolicyForm form);

    //获取保险类型列表
    @GET("/api/counselor/app/getInsuranceTypeList")
    Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

    //获取用户日期信息
    @GET("/api/user/info/userDateInfo")
    Flowable<GeneralEntity<UserDateInfoBean>> getUserDateInfo(@Query("userId") String userId);

    //获取投保人信息
    @GET("/api/policy/getPolicyByType")
    Flowable<GeneralEntity<List<PolicyBean>>> getPolicyByType(@Query("policeType") int policeType,
                                                              @Query("policyId") int policyId,
                                                              @Query("policeName") String policeName,
                                                              @Query("customerId") String customerId);

    //获取保单一览
    @GET("/api/policy/getPolicyInfo")
    Flowable<GeneralEntity<List<PolicyBean>>> getPolicyList(@Query("customerMemberId") int customerMemberId);

    //获取保单详情
    @GET("/api/policy/getPolicyDetail")
    Flowable<GeneralEntity<PolicyBean>> getPolicyDetail(@Query("policyId") String policyId);

    //获取客户记录列表
    @GET("/api/user/info/getCustomerRecordList")
    Flowable<GeneralEntity<List<FollowDataBean>>> getCustomerRecordList(@Query("userId") String userId);

    //添加客户记录
    @POST("/api/user/info/createCustomerRecord")
    Flowable<GeneralEntity<Object>> createCustomerRecord(@Body CreateCustomerRecordForm createCustomerRecordForm);

    //获取备注消息
    @GET("/api/user/info/getCustomerRemark")
    Flowable<GeneralEntity<Object>> getCustomerRemark(@Query("userCode") String userCode);

    //修改客户备注
    @POST("/api/user/info/updateCustomerRemark")
    Flowable<GeneralEntity<Object>> updateCustomerRemark(@Body RemarkForm form);

    //获取用户列表
    @GET("/api/user/info/getCustomerInfoList")
    Flowable<GeneralEntity<UserListDataBean>> getCustomerInfoList(@Query("name") String name, @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    //微信登录
    @GET("/api/user/wechatAuth")
    Flowable<GeneralEntity<UserInfoBean>> getWeChatAuth(@Query("code") String code);

    //获取保险产品列表
    @GET("/api/counselor/getPolicyProduct")
    Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(@Query("type") Integer productTypeId, @Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize, @Query("name") String name);

    //获取方案内容链接
    @POST("/api/counselor/getProductLinkByProductId")
    Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(@Body List<Integer> productIds);

    //获取启动页广告
    @GET("/v1/common/adv/list/positionId/{positionId}/platformId/2")
    Flowable<GeneralEntity<List<StartAdvBean>>> getStartAdv(@Path("positionId") int positionId);

    //获取服务人列表
    @GET("/api/counselor/app/getServerInfo")
    Flowable<GeneralEntity<List<ServerPersonBean>>> getServerInfo(@Query("userId") String userId);

    //获取发文列表
    @GET("/api/material/getArticleInfo")
    Flowable<GeneralEntity<WarpClass<MaterialArticleInfo>>> getArticleInfo(@Query("object") String object);

    //获取图片列表
    @GET("/api/material/getImageInfo")
    Flowable<GeneralEntity<WarpClass<MaterialImageInfo>>> getImageInfo(@Query("object") String object);

    //获取视频列表
    @GET("/api/material/getVideoInfo")
    Flowable<GeneralEntity<WarpClass<MaterialVideoInfo>>> getVideoInfo(@Query("object") String object);

    //获取客户列表
    @GET("api/counselor/app/getCustomerList")
    Flowable<GeneralEntity<List<CustomerBean>>> getCustomerList(@Query("object") String object);

    //获取看板列表
    @GET("api/counselor/app/getDataBoardInfo")
    Flowable<GeneralEntity<List<DataBoardBean>>> getDataBoard(@Query("object") String object);

    //修改密码
    @POST("/api/counselor/app/modifyPassword")
    Flowable<GeneralEntity<Object>> updatePwd(@Body UpdatePwdForm form);
}
