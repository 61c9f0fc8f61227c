/*
 * Supplies the login contract's model by handing both calls straight to the ServiceApi instance
 * that ApiManager returns. It adds no caching or mapping; each method just returns the API's
 * Flowable.
 */
package com.obvazo.mainlib.project.login.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.mainlib.form.LoginForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.login.contract.LoginContract;

import io.reactivex.Flowable;

public class LoginModel implements LoginContract.Model {

    public ServiceApi serviceApi;

    public LoginModel() {
        // Fetched once per model, and every LoginPresenter creates its own model.
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<UserInfoBean>> login(LoginForm form) {
        return serviceApi.login(form);
    }

    @Override
    public Flowable<GeneralEntity<MessageListBean>> getLastMsgByUserId() {
        return serviceApi.getLastMsgByUserId();
    }
}
