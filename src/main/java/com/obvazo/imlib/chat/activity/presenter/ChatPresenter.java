/*
 * Runs the chat screen's requests and turns their results into View callbacks. Each Presenter
 * method asks ChatModel for a Flowable, subscribes on the io scheduler, observes on the Android
 * main thread, passes the chain through the view's bindLifecycle() converter, and routes the three
 * GeneralSubscriber outcomes (server success, server failure, default failure) to the View. Some
 * methods (config, customer material, policy types, product links and group validity) call
 * showLoading first and closeLoading in every handler, while the others run without an indicator.
 * Every method dereferences the view field, which only the one-argument constructor sets.
 */
package com.obvazo.imlib.chat.activity.presenter;

import android.util.ArrayMap;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.imlib.chat.activity.contract.ChatContract;
import com.obvazo.imlib.chat.activity.model.ChatModel;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;
import com.obvazo.imlib.chat.bean.PolicyTypeBean;
import com.obvazo.imlib.chat.bean.UserRoleBean;
import com.obvazo.imlib.chat.bean.UserStateBean;
import com.obvazo.imlib.chat.bean.WarpClass;
import com.obvazo.imlib.chat.layout.message.helper.GetMessageInfo;
import com.obvazo.imlib.form.AddDataForm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {
    /**
     * Each presenter owns its own Model, created in both constructors.
     */
    private ChatModel model;
    /**
     * Package-private and non-final. The callbacks read it through ChatPresenter.this when a
     * result arrives, not when the request starts, so reassigning it changes which view receives
     * pending results.
     */
    ChatContract.View view;

    public ChatPresenter(ChatContract.View view){
        this.view = view;
        model = new ChatModel();
    }

    /**
     * Leaves view null, so it must be assigned before any request method is called, because each
     * one calls view.bindLifecycle() right away.
     */
    public ChatPresenter(){
        model = new ChatModel();
    }

    /**
     * Example: getMessageList(42, "m1", 20) sends a GET to getHistoryMsg with chatId=42 plus
     * msgId=m1 and pageSize=20 from the map. This is the only method whose success callback
     * receives converted data rather than the raw data field.
     */
    @Override
    public void getMessageList(long chatId, String msgId, int pageSize) {
        // A small android.util.ArrayMap is enough for the two extra query parameters, and their
        // order in the URL is not significant.
        Map<String,Object> map = new ArrayMap<>();
        map.put("msgId", msgId);
        map.put("pageSize", pageSize);

        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // callbacks back to the main thread, where the View may touch UI.
        model.getMessageList(chatId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<MessageListBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<MessageListBean>> response) {
                        // GetMessageInfo.getMessageList converts the server's MessageListBean list
                        // into the MessageInfo objects the View renders.
                        ChatPresenter.this.view.getMessageListSuccess(GetMessageInfo.getMessageList(response.data));
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        // The only handler that forwards the server error code, using the
                        // two-argument onFailure with the message first.
                        ChatPresenter.this.view.onFailure(msg,code);
                    }
                });
    }

    @Override
    public void getConfigInfo(String codeType) {
        // Shown before subscribing. Each of the three handlers below calls closeLoading before its
        // result callback, so the indicator is cleared on whichever outcome arrives.
        view.showLoading();

        model.getConfigInfo(codeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<ConfigInfoBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<ConfigInfoBean> response) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.getConfigInfoSuccess(response.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void addCustomerMaterial(AddDataForm form) {
        view.showLoading();

        // The endpoint's body is a list of forms, so the single form is sent as a one-element
        // list.
        List<AddDataForm> list = new ArrayList<>();
        list.add(form);

        model.addCustomerMaterial(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> response) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.addCustomerMaterialSuccess(response.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getUserState(String userId) {

        // No loading indicator here, and server failures are reported by message only.
        model.getUserState(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserStateBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserStateBean> response) {
                        ChatPresenter.this.view.getUserStateSuccess(response.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getJudgeUser(String userId, String career) {

        // Only userId goes to the server. career is captured by the subscriber so that it can be
        // returned with the result.
        model.getJudgeUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserRoleBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserRoleBean> response) {
                        // userId and career are passed back unchanged, so the View can match the
                        // role result to the request that produced it. career arrives in the
                        // View's userCode parameter.
                        ChatPresenter.this.view.getJudgeUserSuccess(response.data, userId, career);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getPolicyProduct(Integer type, int pageNum, int pageSize, String name) {
        // Runs without a loading indicator. Example: getPolicyProduct(null, 1, 20, "abc") sends
        // pageNum=1, pageSize=20 and name=abc and omits type, because Retrofit skips null query
        // values.
        model.getPolicyProduct(type, pageNum, pageSize, name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<PolicyProductInfoBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<WarpClass<PolicyProductInfoBean>> listGeneralEntity) {
                        // The WarpClass wrapper is passed through as-is; any paging fields it
                        // holds are left for the View to read.
                        ChatPresenter.this.view.getPolicyProductSuccess(listGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getPolicyTypeList() {
        // The policy type list loads with the indicator shown, and every outcome closes it before
        // the callback runs.
        view.showLoading();

        model.getPolicyTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<PolicyTypeBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<PolicyTypeBean>> response) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.getPolicyTypeListSuccess(response.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });

    }

    @Override
    public void getProductLinkByProductId(List<Integer> productId) {
        // The productId list is forwarded unchanged as the request body; the indicator is closed
        // in each handler below.
        view.showLoading();
        model.getProductLinkByProductId(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<UrlBean>>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<UrlBean>> response) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.getProductLinkByProductIdSuccess(response.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }

                });
    }

    @Override
    public void getIsValidUser(String chatId) {
        // The group check shows the indicator; on success the raw Object payload is handed to the
        // View without interpretation.
        view.showLoading();
        model.getIsValidUser(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> response) {
                        ChatPresenter.this.view.closeLoading();
                        // response.data is typed as Object, so the View decides what a present or
                        // absent value means for the group.
                        ChatPresenter.this.view.getIsValidUserSuccess(response.data);
                    }
                    @Override
                    public void handleDefaultFailure(Throwable t, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                    @Override
                    public void handleServerFailure(Throwable t, String code, String msg) {
                        ChatPresenter.this.view.closeLoading();
                        ChatPresenter.this.view.onFailure(msg);
                    }
                });
    }

}
