/*
 * Defines the three roles of the main screen's MVP split. The Model returns RxJava Flowables of
 * GeneralEntity replies, the Presenter starts each request and subscribes, and the View receives
 * the unwrapped data or a failure message. Each Presenter method has a matching Model method, and
 * the log request's three strings become one Map on the Model side. Every request except
 * getLogCollect has its own View success callback, and onFailure is shared by all of them.
 */
package com.obvazo.mainlib.project.main.activity.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.liteav.trtccalling.model.bean.TRTCBean;
import com.obvazo.liteav.trtccalling.model.event.GetUserRemarkEvent;

import io.reactivex.Flowable;

import java.util.Map;

public interface MainContract {

    interface View extends IBaseView {

        void logoutSuccess(Object data);

        void createOperateChatRoomSuccess(Object data);

        void onFailure(String msg);

        void getUserSigSuccess(TRTCBean trtcBean);

        void getCustomerRemarkSuccess(Object data, GetUserRemarkEvent event);
    }

    interface Model {

        Flowable<GeneralEntity<Object>> createOperateChatRoom();

        Flowable<GeneralEntity<Object>> logout();

        Flowable<GeneralEntity<Object>> getLogCollect(Map<String, String> params);

        Flowable<GeneralEntity<TRTCBean>> getUserSig(String loginDeviceCode);

        Flowable<GeneralEntity<Object>> getCustomerRemark(String targetId);
    }

    interface Presenter {

        void createOperateChatRoom();

        void logout();

        void getLogCollect(String token,String reason,String loginDeviceCode);

        void getUserSig(String loginDeviceCode);

        void getCustomerRemark(String targetId, GetUserRemarkEvent finalEvent);
    }
}
