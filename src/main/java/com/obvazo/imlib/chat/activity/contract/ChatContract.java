/*
 * Defines the MVP contract for the chat screen across three layers. Model methods return Flowables
 * of GeneralEntity wrappers, Presenter methods take plain arguments and return nothing, and View
 * callbacks receive the unwrapped data field or a failure message. The Presenter adapts arguments
 * between the layers. For example, getMessageList takes msgId and pageSize, which ChatPresenter
 * packs into the Model's query map, and addCustomerMaterial takes a single form, which
 * ChatPresenter wraps in the list the Model expects. ChatPresenter delivers every View callback on
 * the Android main thread.
 */
package com.obvazo.imlib.chat.activity.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.imlib.chat.bean.AudioToTextBean;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;
import com.obvazo.imlib.chat.bean.PolicyTypeBean;
import com.obvazo.imlib.chat.bean.UserRoleBean;
import com.obvazo.imlib.chat.bean.UserStateBean;
import com.obvazo.imlib.chat.bean.WarpClass;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.form.AddDataForm;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;

public interface ChatContract {
    /**
     * ChatPresenter also calls showLoading, closeLoading and bindLifecycle on this type, and since
     * they are not declared here they must come from IBaseView.
     */
    interface View extends IBaseView{

        /**
         * 获取消息列表成功回调
         * @param data
         */
        void getMessageListSuccess(List<MessageInfo> data);

        /**
         * 获取系统配置回调
         * @param data
         */
        void getConfigInfoSuccess(ConfigInfoBean data);

        /**
         * 添加客户资料回调
         * @param data
         */
        void addCustomerMaterialSuccess(Object data);

        /**
         * 获取客户登录状态
         * @param data
         */
        void getUserStateSuccess(UserStateBean data);

        /**
         * 获取用户角色
         * @param data
         */
        void getJudgeUserSuccess(UserRoleBean data,String userId, String userCode);

        /**
         * 获取险种列表
         * @param data
         */
        void getPolicyTypeListSuccess(List<PolicyTypeBean> data);

        /**
         * 判断当前用户群组是否存在回调
         * @param data
         */
        void getIsValidUserSuccess(Object data);

        /**
         * 移动端-保顾问-查苗-查苗图片
         * @param data
         */
        void getProductLinkByProductIdSuccess(List<UrlBean> data);

        /**
         * 获取保险产品列表以保司分组
         */
        void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> data);

        /**
         * Receives transport and default failures from every presenter method, and server failures
         * from every method except getMessageList.
         */
        void onFailure(String msg);

        /**
         * Only the server-failure path of getMessageList calls this overload. Note that the
         * message comes first and the code second, which is the reverse of the order in the
         * subscriber's handleServerFailure.
         */
        void onFailure(String msg, String code);
    }

    /**
     * Every method returns void, and its outcome reaches the View only through the matching
     * success callback or onFailure. The career argument of getJudgeUser is not sent to the
     * server; it is handed back as the third argument of getJudgeUserSuccess.
     */
    interface Presenter{
        /**
         * 获取消息列表
         * @param chatId
         */
        void getMessageList(long chatId,String msgId,int pageSize);


        /**
         * 获取系统配置
         * @param codeType
         */
        void getConfigInfo(String codeType);

        /**
         * 添加客户资料
         * @param form
         */
        void addCustomerMaterial(AddDataForm form);

        /**
         * 获取客户登录状态
         * @param userId
         */
        void getUserState(String userId);

        /**
         * 获取用户角色
         * @param userId
         */
        void getJudgeUser(String userId, String career);

        /**
         * 获取险种列表
         */
        void getPolicyTypeList();

        /**
         * 判断当前用户群组是否存在
         * @param chatId
         */
        void getIsValidUser(String chatId);

        /**
         * 移动端-保顾问-查苗-查苗图片
         * @param productId
         */
        void getProductLinkByProductId(List<Integer> productId);

        /**
         * 获取保险产品列表以保司分组
         */
        void getPolicyProduct(Integer type, int pageNum, int pageSize, String name);
    }

    /**
     * Each method only builds the request stream. The caller chooses the threads, binds the
     * lifecycle and subscribes, which is what actually starts the call.
     */
    interface Model{
        /**
         * 获取消息列表
         * @param chatId
         */
        Flowable<GeneralEntity<List<MessageListBean>>> getMessageList(long chatId, Map<String,Object> map);

        /**
         * 获取系统配置
         * @param codeType
         */
        Flowable<GeneralEntity<ConfigInfoBean>> getConfigInfo(String codeType);


        /**
         * 添加客户资料
         * @param form
         */
        Flowable<GeneralEntity<Object>> addCustomerMaterial(List<AddDataForm> form);


        /**
         * 获取客户登录状态
         * @param userId
         */
        Flowable<GeneralEntity<UserStateBean>> getUserState(String userId);

        /**
         * 获取用户角色
         * @param userId
         */
        Flowable<GeneralEntity<UserRoleBean>> getJudgeUser(String userId);

        /**
         * 获取险种列表
         */
        Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList();

        /**
         * 获取保险产品列表以保司分组
         */
        Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(Integer type, int pageNum, int pageSize, String name);

        /**
         * 判断当前用户群组是否存在
         * @param chatId
         */
        Flowable<GeneralEntity<Object>> getIsValidUser(String chatId);

        /**
         * 语音转文字
         */
        Flowable<GeneralEntity<AudioToTextBean>> toContent(@Body AudioToTextBean.Body body);

        /**
         * 移动端-保顾问-查苗-查苗图片
         */
        Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(List<Integer> body);

    }
}
