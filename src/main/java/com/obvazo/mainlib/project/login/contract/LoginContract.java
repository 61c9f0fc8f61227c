/*
 * Declares the three roles of the login screen. The view receives results and errors, the
 * presenter starts the login and last-message requests, and the model returns those requests as
 * Flowable streams of GeneralEntity responses.
 */
package com.obvazo.mainlib.project.login.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.mainlib.form.LoginForm;

import io.reactivex.Flowable;

public interface LoginContract {

    /**
     * Each request has its own success and failure callback, so login errors and last-message
     * errors are handled separately.
     */
    interface View extends IBaseView {


        void loginOnSuccess(UserInfoBean bean);

        void getLastMsgByUserIdSuccess(MessageListBean bean);

        void onFailure(String msg);

        void getLastMsgByUserIdOnFailure(String msg);

    }

    /**
     * @description 处理View与Model消息交互和回调
     */
    interface Presenter {

        void login(LoginForm form);

        void getLastMsgByUserId();

    }

    /**
     * Returns streams that have not been subscribed yet; the presenter decides the threads and the
     * lifecycle binding.
     */
    interface Model {

        Flowable<GeneralEntity<UserInfoBean>> login(LoginForm form);

        Flowable<GeneralEntity<MessageListBean>> getLastMsgByUserId();

    }

}
