/*
 * Account and security page. It shows the logged-in user's phone number with part of it masked,
 * and the password row opens the change-password route.
 */
package com.obvazo.mainlib.project.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;

@Route(path = "/main/mine/account_safe")
public class AccountActivity extends BaseActivity {
    //账户与安全页面
    private TextView txt_phone;
    private RelativeLayout re_pwd;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These fields are assigned here; setDataView and the listener below use them.
        txt_phone = findViewById(R.id.txt_phone);
        re_pwd = findViewById(R.id.re_pwd);
    }

    @Override
    protected void initData() {
        setDataView();
    }

    @Override
    protected void initListener() {
        re_pwd.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/main/mine/update_pwd").navigation();
            }
        });
    }

    //显示隐藏中间位的手机号
    private void setDataView() {
        // The number comes from the global user record, and nothing is shown when it is empty. An
        // 11-character number keeps its first three and last four characters, e.g. 12345678901
        // becomes 123****8901. Any other length keeps only the first three, e.g. 1234567 becomes
        // 123****.
        if (TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getMobile())) {
            String mobile = BaseApp.getApp().getUserInfoBean().getMobile();
            if (mobile.length() == 11) {
                txt_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()));
            } else {
                txt_phone.setText(mobile.substring(0, 3) + "****");
            }
        }
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "账户与安全";
    }
}
