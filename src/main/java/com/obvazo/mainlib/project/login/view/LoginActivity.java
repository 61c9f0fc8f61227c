/*
 * Login screen that checks that phone and password are non-empty, then sends them with this
 * device's name and id through LoginPresenter. After a successful login it stores the user,
 * remembers the phone number and switches to a database named for that user. If the server says
 * the last login came from a different device id, it first clears the local chat tables and
 * fetches the latest message from the server, and only then moves on. On the same device it goes
 * straight to the main screen. Each time the screen resumes it shuts down the shared WebSocket,
 * and after start-up it may show an agreement dialog.
 */
package com.obvazo.mainlib.project.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.LoginDataBean;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.DeviceUtil;
import com.obvazo.baselib.util.EquipmentUtil;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.imlib.chat.layout.message.helper.GetMessageInfo;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.LoginStatusBean;
import com.obvazo.mainlib.form.LoginForm;
import com.obvazo.mainlib.project.login.contract.LoginContract;
import com.obvazo.mainlib.project.login.presenter.LoginPresenter;
import com.obvazo.mainlib.util.DialogUtils;
import com.zhangke.websocket.WebSocketHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

@Route(path = "/main/home/login")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {

    private EditText ed_phone;
    private EditText ed_password;
    private TextView txt_login;
    private TextView txt_agreement;
    private TextView txt_privacy;

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_password = (EditText) findViewById(R.id.ed_password);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_agreement = (TextView) findViewById(R.id.txt_agreement);
        txt_privacy = (TextView) findViewById(R.id.txt_privacy);
    }

    @Override
    protected void initData() {
        // Pre-fills only the phone number saved by an earlier successful login.
        LoginDataBean loginDataBean = SPUtil.getLoginDataBean(this);
        if (loginDataBean != null) {
            ed_phone.setText(loginDataBean.getAccountPhone());
        }
        showAgreementDialog(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //  退出时，要关闭socket
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().destroy();
            if (BaseApp.getApp().getSocketListener() != null) {
                WebSocketHandler.getDefault().removeListener(BaseApp.getApp().getSocketListener());
            }
        }
    }

    @Override
    protected void initListener() {
        txt_agreement.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
        // Login goes through OnNoDoubleClickListener instead of this activity's onClick, which
        // only handles the two document links.
        txt_login.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (check()) {
                    // Sends the raw field text, so a number with spaces around it is sent as typed
                    // but saved trimmed after success.
                    mPresenter.login(new LoginForm(ed_phone.getText().toString(),
                            ed_password.getText().toString(),
                            EquipmentUtil.getDeviceName(),
                            DeviceUtil.getDeviceId(BaseApp.getApp().getApplicationContext())));
                }
            }
        });
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_agreement) {
            // Argument 0 opens the user agreement and argument 1 the privacy policy.
            AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(0), "用户协议");
        } else if (id == R.id.txt_privacy) {
            AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(1), "隐私政策");
        }
    }


    @Override
    public void loginOnSuccess(UserInfoBean bean) {
        BaseApp.getApp().setUserInfoBean(bean);
        LoginDataBean loginDataBean = new LoginDataBean();
        loginDataBean.setAccountPhone(ed_phone.getText().toString().trim());
        SPUtil.putObject(this, "login_data", loginDataBean);

        // Example: user id 42 selects "COUNSELOR42". This happens before the LitePal calls below.
        BaseApp.getApp().useDatabase("COUNSELOR" + bean.getUserId());
        String uuid = DeviceUtil.getDeviceId(this);

        // A null last-device code counts as the same device, so a first login goes straight in.
        if (bean.getLastLoginDeviceCode() == null || bean.getLastLoginDeviceCode().equals(uuid)) {
            loginSuccess();
        } else {
            // The request is asynchronous, so the local deletions below finish before its result
            // arrives.
            mPresenter.getLastMsgByUserId();
            // Both tables are cleared only when ChatMessage has rows; LastChatMessage is left
            // alone if ChatMessage is already empty.
            if (LitePal.findAll(ChatMessage.class).size() > 0) {
                LitePal.deleteAll(ChatMessage.class); // 异地登录，此处删掉本地记录
                LitePal.deleteAll(LastChatMessage.class); // 异地登录，此处删掉本地记录
            }
        }
    }

    private void loginSuccess() {
        // Sticky, so subscribers that register after this screen finishes still receive the
        // logged-in state.
        EventBus.getDefault().postSticky(new LoginStatusBean(true));
        AppJumpUtils.toMain();
        finish();
    }

    @Override
    public void getLastMsgByUserIdSuccess(MessageListBean bean) {
        // Saves the message only when it has content, but moves on to the main screen either way.
        if (bean != null && TextUtil.isStringNotNull(bean.getMsgContent())) {
            List<MessageListBean> list = new ArrayList<>();
            list.add(bean);
            LitePalUtils.saveMsgList(GetMessageInfo.getMessageList(list));
        }
        loginSuccess();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void getLastMsgByUserIdOnFailure(String msg) {
        // If the last-message fetch fails, the saved phone and the user info are reset and the
        // user stays on this screen.
        SPUtil.putObject(this, "login_data", null);
        BaseApp.getApp().setUserInfoBean(new UserInfoBean());
        showToast(msg);
    }

    private boolean check() {
        // Only emptiness is checked, so input made only of spaces passes.
        if (ed_phone.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.login_hint_phone));
            return false;
        }
        if (ed_password.getText().toString().length() == 0) {
            showToast(getResources().getString(R.string.login_hint_code));
            return false;
        }
        return true;
    }

    private void showAgreementDialog(boolean isAuth) {

        // Posted only when SPUtil.isFirst returns false. After 500 ms it opens on whichever
        // activity ActivityManager reports as current at that moment.
        if (!SPUtil.isFirst(LoginActivity.this)) {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DialogUtils().showAgreementDialog(ActivityManager.getInstance().currentActivity());
                }
            }, 500);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
