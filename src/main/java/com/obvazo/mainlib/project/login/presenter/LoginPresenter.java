/*
 * Runs the two login-screen requests and turns their results into view callbacks. Each call
 * subscribes to the model's Flowable on an IO thread, delivers results on the Android main thread,
 * and ties the subscription to the view's lifecycle. GeneralSubscriber splits the outcome three
 * ways: server success, server failure (which carries a server message) and any other failure
 * (which only has the exception message).
 */
package com.obvazo.mainlib.project.login.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.mainlib.form.LoginForm;
import com.obvazo.mainlib.project.login.contract.LoginContract;
import com.obvazo.mainlib.project.login.model.LoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Set only by the one-argument constructor; both requests report through this field.
     */
    LoginContract.View view;
    private LoginModel model;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        model = new LoginModel();
    }

    public LoginPresenter() {
        model = new LoginModel();
    }

    @Override
    public void login(LoginForm form) {
        // Login shows a loading indicator, and each of its three outcomes closes it before
        // reporting. The last-message request below shows no indicator.
        view.showLoading();
        // Subscribes on IO and observes on the main thread, so the view callbacks run on the UI
        // thread.
        model.login(form).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle()) //该请求绑定View生命周期
                .subscribe(new GeneralSubscriber<GeneralEntity<UserInfoBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserInfoBean> response) {
                        LoginPresenter.this.view.closeLoading();
                        LoginPresenter.this.view.loginOnSuccess(response.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String code) {
                        LoginPresenter.this.view.closeLoading();
                        // For failures that did not come from the server, the view gets the
                        // exception's message instead of a server message.
                        LoginPresenter.this.view.onFailure(e.getMessage());
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        LoginPresenter.this.view.closeLoading();
                        LoginPresenter.this.view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getLastMsgByUserId() {
        // Uses the same threading and lifecycle binding as login, but routes every outcome to its
        // own last-message callbacks.
        model.getLastMsgByUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MessageListBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MessageListBean> response) {
                        // response.data can be null; LoginActivity checks for that before using
                        // it.
                        LoginPresenter.this.view.getLastMsgByUserIdSuccess(response.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String code) {
                        LoginPresenter.this.view.getLastMsgByUserIdOnFailure(e.getMessage());
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        LoginPresenter.this.view.getLastMsgByUserIdOnFailure(msg);
                    }
                });

    }
}
