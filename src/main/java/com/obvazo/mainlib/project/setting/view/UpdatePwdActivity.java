/*
 * Password-change screen: the user types the old password and the new one twice. Tapping submit
 * runs local checks, and only when they pass is an UpdatePwdForm with the trimmed old and new
 * values handed to the presenter. The presenter answers through updatePwdSuccess or onFailure. On
 * success the stored login data is written back and a logout is posted, so the user has to sign in
 * again.
 */
package com.obvazo.mainlib.project.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.form.UpdatePwdForm;
import com.obvazo.mainlib.project.setting.contract.UpdatePwdContract;
import com.obvazo.mainlib.project.setting.presenter.UpdatePwdPresenter;

/**
 * This screen is reached through the router path and reads no extras.
 */
@Route(path = "/main/mine/update_pwd")
public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdContract.View {

    private EditText ed_oldPassword;
    private EditText ed_newPassword;
    private EditText ed_sure_newPassword;
    private TextView txt_submit;

    @Override
    protected UpdatePwdPresenter getPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    public String getTitleLabel() {
        return "修改密码";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_pwd_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ed_oldPassword = (EditText) findViewById(R.id.ed_oldPassword);
        ed_newPassword = (EditText) findViewById(R.id.ed_newPassword);
        ed_sure_newPassword = (EditText) findViewById(R.id.ed_sure_newPassword);
        txt_submit = (TextView) findViewById(R.id.txt_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        txt_submit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (check()) {
                    UpdatePwdForm form = new UpdatePwdForm();
                    // Only the new and old passwords go into the form; the confirmation field is
                    // compared locally and never sent.
                    form.setNewPwd(ed_newPassword.getText().toString().trim());
                    form.setOldPwd(ed_oldPassword.getText().toString().trim());
                    mPresenter.updatePwd(form);
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast: old password
     * empty, new password empty, confirmation empty, then mismatch. Each field is trimmed first,
     * so "  " counts as empty and "abc " matches "abc".
     */
    private boolean check() {
        if (ed_oldPassword.getText().toString().trim().length() == 0) {
            showToast("请输入原登录密码");
            return false;
        }

        if (ed_newPassword.getText().toString().trim().length() == 0) {
            showToast("请输入新密码");
            return false;
        }

        if (ed_sure_newPassword.getText().toString().trim().length() == 0) {
            showToast("请再次输入新密码");
            return false;
        }
        if (!ed_newPassword.getText().toString().trim().equals(ed_sure_newPassword.getText().toString().trim())) {
            showToast("两次密码不一致");
            return false;
        }
        return true;
    }

    @Override
    public void updatePwdSuccess(Object data) {
        showToast("密码修改成功");
        // The login data bean read through SPUtil is stored again under the "login_data" key
        // before the logout is posted.
        SPUtil.putObject(this, "login_data", SPUtil.getLoginDataBean(this));
        AppJumpUtils.postLoginOut();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }
}
