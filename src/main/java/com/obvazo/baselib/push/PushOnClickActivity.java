package com.obvazo.baselib.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.bean.ParamsListBean;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.AppUtils;

/**
 * Target of the app's notifications: brings the app to the front and closes itself. When no
 * other screen of the app is alive the app is started: at the main screen for a logged-in user,
 * else from its launcher. A push's notification names a page (EXTRA_PAGE_CODE with its
 * EXTRA_PARAMS, as AppJumpUtils.jumpPage takes them), which is opened on top.
 */
public class PushOnClickActivity extends Activity {
    public static final String EXTRA_PAGE_CODE = "pageCode";
    public static final String EXTRA_PARAMS = "paramsList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another screen is alive this activity sits on top of it in the app's task, and
        // finishing shows it again.
        if (!ActivityManager.getInstance().hasOtherActivity(this)) {
            if (AppUtils.isLogin()) {
                AppJumpUtils.toMain();
            } else {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }
            }
        }
        int pageCode = getIntent().getIntExtra(EXTRA_PAGE_CODE, 0);
        if (pageCode != 0 && AppUtils.isLogin()) {
            try {
                AppJumpUtils.jumpPage(pageCode, JSON.parseArray(getIntent().getStringExtra(EXTRA_PARAMS), ParamsListBean.class));
            } catch (RuntimeException e) {
                // A push whose params do not fit its page opens no page.
                e.printStackTrace();
            }
        }
        finish();
    }
}
