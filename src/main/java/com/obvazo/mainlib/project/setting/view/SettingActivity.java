/*
 * Settings page that links to the profile, account, feedback and about pages. It keeps the
 * notification switch in step with the system permission, checks for a newer app version, and
 * signs the user out. initData asks SettingPresenter for the newest version. getAppVisionSuccess
 * stores the result and shows a red dot when its code is higher than the installed one, and the
 * stored record is passed on to AboutActivity. Switch changes are sent through
 * UpdateUserInfoPresenter, and updateUserInfoSuccess copies the saved flag into the global user
 * record.
 */
package com.obvazo.mainlib.project.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.push.TPush;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.form.UpdateUserForm;
import com.obvazo.mainlib.project.setting.contract.SettingContract;
import com.obvazo.mainlib.project.setting.presenter.SettingPresenter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.public_api.UpdateUserInfoPresenter;
import com.obvazo.mainlib.util.public_api.contract.UpdateUserInfoContract;

@Route(path = "/main/mine/setting")
public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, UpdateUserInfoContract.View, SettingContract.View {
    //设置页面
    private TextView txt_my_info, txt_my_account, txt_feedback, txt_version, txt_sign_out;
    private Switch switch_msg;
    private ImageView img_dian;
    private LinearLayout lay_about;
    private View view_msg;
    /**
     * This is separate from mPresenter. It saves user settings and reports to
     * updateUserInfoSuccess.
     */
    private UpdateUserInfoPresenter presenter;
    /**
     * Last version record that had a non-null code. It stays null until the query succeeds, and
     * AboutActivity handles that null.
     */
    private AppVisionBean appVisionBean;

    @Override
    public SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_my_info = findViewById(R.id.txt_my_info);
        txt_my_account = findViewById(R.id.txt_my_account);
        switch_msg = findViewById(R.id.switch_msg);
        txt_feedback = findViewById(R.id.txt_feedback);
        txt_version = findViewById(R.id.txt_version);
        txt_sign_out = findViewById(R.id.txt_sign_out);
        lay_about = findViewById(R.id.lay_about);
        view_msg = findViewById(R.id.view_msg);
        img_dian = findViewById(R.id.img_dian);
        presenter = new UpdateUserInfoPresenter(this);
    }

    @Override
    protected void initData() {
        txt_version.setText("V" + AppUtils.getVersionName(this));
        // The installed version code goes to the query; the answer arrives in getAppVisionSuccess.
        mPresenter.getAppVision(AppUtils.getVersionCode(this), 2);
    }

    @Override
    protected void initListener() {
        txt_my_info.setOnClickListener(this);
        txt_my_account.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        lay_about.setOnClickListener(this);
        switch_msg.setOnClickListener(this);
        txt_sign_out.setOnClickListener(this);
        // Tapping view_msg opens the system notification settings for the app rather than toggling
        // anything here.
        view_msg.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AppUtils.goToSetNotification(BaseApp.getApp());
            }
        });
        // Each checked-state change, whether from a tap or from setChecked in onResume, sends
        // isOpen to the server: 1 when on and 0 when off.
        switch_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UpdateUserForm form = new UpdateUserForm();
                if (isChecked) {
                    //开关打开后同步用户的通知设置
                    form.setIsOpen(1);
                } else {
                    //开关关闭后同步用户的通知设置
                    form.setIsOpen(0);
                }
                presenter.updateUserInfo(form);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_my_info) {
            ARouter.getInstance().build("/main/mine/my_info").navigation();
        } else if (id == R.id.txt_my_account) {
            ARouter.getInstance().build("/main/mine/account_safe").navigation();
        } else if (id == R.id.txt_feedback) {
            ARouter.getInstance().build("/main/mine/feed_back_type").navigation();
        } else if (id == R.id.lay_about) {
            // appVisionBean is still null here if the version query has not succeeded yet.
            ARouter.getInstance().build("/main/mine/about").withSerializable("data", appVisionBean).navigation();
        } else if (id == R.id.switch_msg) {
        } else if (id == R.id.txt_sign_out) {
            // Sign-out runs only after confirmation. The logout is posted only from the unbind
            // callback, so the device is unbound from push first.
            new DialogUtils().showTipsDialog(this, "确定要退出当前账号吗？", "确定",
                    new DialogUtils.OnOptionClickListener() {
                        @Override
                        public void sure(Object str) {
                            //解绑推送
                            TPush.unBindDevice(SettingActivity.this, new TPush.IPushUnBindListener() {
                                @Override
                                public void unBind() {
                                    //退出登录
                                    AppJumpUtils.postLoginOut();
                                }
                            });
                        }
                    });

        }
    }

    @Override
    public void updateUserInfoSuccess(Object data, UpdateUserForm form) {
        UserInfoBean userInfoBean = BaseApp.getApp().getUserInfoBean();
        // Only isOpen is copied from the form into the global record before the record is set
        // back.
        userInfoBean.setIsOpen(form.getIsOpen());
        BaseApp.getApp().setUserInfoBean(userInfoBean);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "设置";
    }

    @Override
    public void getAppVisionSuccess(AppVisionBean data) {
        // A null record or null code keeps the previous record and dot state. For example, newest
        // 12 against installed 11 shows the dot; 11 or lower hides it.
        if (data != null && data.getNewestVersionCode() != null) {
            appVisionBean = data;
            if (data.getNewestVersionCode() > AppUtils.getVersionCode(BaseApp.getApp())) {
                img_dian.setVisibility(View.VISIBLE);
            } else {
                img_dian.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //按系统通知权限状态同步开关
        if (AppUtils.isNotificationEnabled(BaseApp.getApp())) {
            switch_msg.setChecked(true);
        } else {
            switch_msg.setChecked(false);
        }
    }

    @Override
    public void onFailure(String msg) {

    }
}
