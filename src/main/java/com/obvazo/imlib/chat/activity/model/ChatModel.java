/*
 * Implements the chat Model as a thin pass-through to the ChatApi service: each method forwards
 * its arguments unchanged and returns the resulting Flowable. No scheduling, mapping or error
 * handling happens here, so the returned streams stay unsubscribed until the presenter wires them
 * up. The only differing name is getMessageList, which maps to getCounselorChatList.
 */
package com.obvazo.imlib.chat.activity.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.imlib.api.ChatApi;
import com.obvazo.imlib.chat.activity.contract.ChatContract;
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

public class ChatModel implements ChatContract.Model {

    /**
     * A public, non-final field, so another component can replace the service this Model forwards
     * to after construction.
     */
    public ChatApi chatApi;

    public ChatModel(){
        // The service is fetched once per Model instance, and each ChatPresenter creates its own
        // ChatModel.
        chatApi = ApiManager.getServiceApiInstance(ChatApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<MessageListBean>>> getMessageList(long chatId, Map<String,Object> map) {
        // chatId goes out as a query parameter and each entry of the map is added as a further
        // query parameter.
        return chatApi.getCounselorChatList(chatId, map);
    }

    @Override
    public Flowable<GeneralEntity<ConfigInfoBean>> getConfigInfo(String codeType) {
        return chatApi.getConfigInfo(codeType);
    }

    @Override
    public Flowable<GeneralEntity<Object>> addCustomerMaterial(List<AddDataForm> form) {
        return chatApi.addCustomerMaterial(form);
    }

    @Override
    public Flowable<GeneralEntity<UserStateBean>> getUserState(String userId) {
        return chatApi.getUserState(userId);
    }

    @Override
    public Flowable<GeneralEntity<UserRoleBean>> getJudgeUser(String userId) {
        return chatApi.getJudgeUser(userId);
    }

    @Override
    public Flowable<GeneralEntity<List<PolicyTypeBean>>> getPolicyTypeList() {
        return chatApi.getPolicyTypeList();
    }

    @Override
    public Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>> getPolicyProduct(Integer type, int pageNum, int pageSize, String name) {
        return chatApi.getPolicyProduct(type, pageNum, pageSize, name);
    }

    @Override
    public Flowable<GeneralEntity<Object>> getIsValidUser(String chatId) {
        return chatApi.getIsValidUser(chatId);
    }

    @Override
    public Flowable<GeneralEntity<AudioToTextBean>> toContent(AudioToTextBean.Body body) {
        // Declared by the Model but not routed through ChatContract.Presenter; callers of
        // voice-to-text must use the Model directly.
        return chatApi.toContent(body);
    }

    @Override
    public Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(List<Integer> productId) {
        // The id list becomes the JSON request body.
        return chatApi.getProductLinkByProductId(productId);
    }
}
