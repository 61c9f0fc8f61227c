/*
 * Startup screen with no layout that routes the user from the stored user info. It opens the main
 * screen when both a token and a user code exist, and the login screen when there is no token.
 * When a token exists without a user code, it unbinds push and then asks the presenter to log out.
 * finish is called right after the choice in every branch.
 */
package com.obvazo.mainlib.project.splash;

import android.os.Bundle;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.push.TPush;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.mainlib.project.splash.contract.SplashContract;
import com.obvazo.mainlib.project.splash.presenter.SplashPresenter;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {


    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected SplashPresenter getPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initData() {
        if (TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getToken())) {
            //有token但没有userCode时，先解绑推送再注销
            if (!TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getUserCode())) {
                // The presenter's logout is called only from inside the unbind callback, so the
                // server logout follows the push unbind.
                TPush.unBindDevice(SplashActivity.this, new TPush.IPushUnBindListener() {
                    @Override
                    public void unBind() {
                        //推送注销之后再调注销的后台接口
                        getPresenter().logout();
                    }
                });
                TPush.unRegister(SplashActivity.this);
            } else {
                AppJumpUtils.toMain();
            }

        } else {
            AppJumpUtils.toLogin();
        }
        finish();
    }

    @Override
    public void onFailure(String msg, boolean isShowError) {

    }

    @Override
    public void logoutSuccess(Object data) {
        // Logs the calling module out with a null callback before the app-level logout jump, which
        // gets an empty string argument.
        TRTCCalling.sharedInstance().logout(null);
        AppJumpUtils.loginOut(this, "");
    }
}
