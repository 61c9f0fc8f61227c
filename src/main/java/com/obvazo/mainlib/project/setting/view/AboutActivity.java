/*
 * Shows the installed version and, when the version record passed in the intent extra "data" has a
 * higher version code, a red marker and the newer version name. Tapping the version row opens the
 * update dialog only in that same case; otherwise it shows an "already the newest version" toast.
 * The other two rows open the privacy policy and the user agreement web pages. SettingActivity
 * fills that extra from its own version query, so the record may be null.
 */
package com.obvazo.mainlib.project.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.util.update_vision.UpdateVersionUtils;

/**
 * SettingActivity navigates to this route path with its version record attached as "data".
 */
@Route(path = "/main/mine/about")
public class AboutActivity extends BaseActivity  implements View.OnClickListener {
    private TextView txt_version, txt_new_vision;
    private LinearLayout lay_protocol, lay_privacy, lay_vision;
    private ImageView img_red_vision, img_red;
    private boolean isShow = false;
    /**
     * Version record from the intent. It is null when the caller had none, and every use checks
     * for null first.
     */
    private AppVisionBean visionBean;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_version = findViewById(R.id.txt_version);
        lay_privacy = findViewById(R.id.lay_privacy);
        img_red = findViewById(R.id.img_red);
        txt_new_vision = findViewById(R.id.txt_new_vision);
        lay_vision = findViewById(R.id.lay_vision);
        img_red_vision = findViewById(R.id.img_red_vision);
        lay_protocol = findViewById(R.id.lay_protocol);
        txt_version.setText("安禾宝V" + AppUtils.getVersionName(this));
    }

    @Override
    protected void initData() {
        visionBean = (AppVisionBean) getIntent().getSerializableExtra("data");
        // getNewestVersionCode returns a boxed value, so it is null-checked before the comparison
        // unboxes it. For example, newest 12 against installed 11 shows the marker and "V" plus
        // the newest version name; 11 or lower leaves the row unchanged.
        if (visionBean != null && visionBean.getNewestVersionCode() != null &&
                visionBean.getNewestVersionCode() > AppUtils.getVersionCode(BaseApp.getApp())){
            img_red_vision.setVisibility(View.VISIBLE);
            txt_new_vision.setText("V" + visionBean.getNewestVersionNo());
        }
    }

    @Override
    protected void initListener() {
        lay_vision.setOnClickListener(this);
        lay_privacy.setOnClickListener(this);
        lay_protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_vision) {
            // A missing record or a missing code is treated as up to date rather than compared.
            if (visionBean == null || visionBean.getNewestVersionCode() == null){
                showToast("已经是最新版本了");
            }else if (visionBean.getNewestVersionCode() > AppUtils.getVersionCode(BaseApp.getApp())){
                // This is the same test as initData, so the dialog opens only when the marker was
                // shown. lay_vision is handed to the dialog helper as its anchor view.
                new UpdateVersionUtils(this).showUpdateAPP(lay_vision, visionBean);
            }
            else{
                showToast("已经是最新版本了");
            }
        } else if (id == R.id.lay_privacy) {
            // Index 1 selects the privacy policy address and index 0 below selects the user
            // agreement. Both open in the in-app web view under their own titles.
            AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(1), "隐私政策");
        } else if (id == R.id.lay_protocol) {
            AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(0), "用户协议");
        }
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "关于安禾宝";
    }
}
