/*
 * Gives activities a shared startup and teardown order. onCreate sets the layout first, then runs
 * init, which styles the system bars, injects ARouter fields, attaches the presenter, builds the
 * loading dialog, optionally registers with EventBus and optionally sets up the title bar, and
 * finally calls the subclass hooks initView, initData and initListener in that order. onDestroy
 * undoes the presenter, dialog and EventBus steps before calling super. Because it implements
 * IBaseView, a presenter can show loading, show toasts and bind Rx streams to this activity's
 * lifecycle.
 */
package com.obvazo.baselib.base.baseActivity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.obvazo.baselib.R;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.util.RxLifecycleUtils;
import com.obvazo.baselib.util.StatusBarCompat;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.oss.OssKeep;
import com.obvazo.baselib.weight.TitleBar;
import com.obvazo.baselib.weight.alert.ProgressAnimAlert;

import org.greenrobot.eventbus.EventBus;

/**
 * activity业务基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * Uses the runtime subclass name, so a subclass LoginActivity logs as "LoginActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Stays null unless a subclass overrides getPresenter, which is why each use is null-checked.
     */
    protected P mPresenter;
    protected ProgressAnimAlert promptDialog;
    /**
     * Only assigned when IsTitle returns true, otherwise it stays null.
     */
    protected TitleBar mTitlebar;
    /**
     * Returning 0 means onCreate sets no content view.
     */
    protected abstract int attachLayoutRes();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    public abstract String getTitleLabel();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout or subclass hook.
        OssKeep.getInstance().identifyTime();
        // setContentView runs only when getRootView returns null and attachLayoutRes is non-zero.
        if (null == getRootView()) {
            int layoutResID = attachLayoutRes();
            if (0 != layoutResID) setContentView(layoutResID);
        }
        // The layout is set before init because initTitleBar looks up the title bar with
        // findViewById.
        init();
        // Subclass hooks run after init, so the presenter, dialog and title bar already exist when
        // they run.
        initView(savedInstanceState);
        initData();
        initListener();
    }
    private void init(){
        setStatusTitleBar();
        // ARouter fills the annotated fields from the launching intent before getPresenter and the
        // subclass hooks can read them.
        ARouter.getInstance().inject(this);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        promptDialog = new ProgressAnimAlert(this);

        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().register(this);//注册eventbus
        }
        if (IsTitle()) {
            //初始化TitleBar
            initTitleBar();
        }
    }
    private void initTitleBar(){
        // When IsTitle is true, the layout must contain common_base_title_bar, because the result
        // is used without a null check.
        mTitlebar = findViewById(R.id.common_base_title_bar);
        String title = getTitleLabel();
        mTitlebar.setTitle(title);
        mTitlebar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Override to supply a presenter; the default null means no presenter is attached.
     */
    protected P getPresenter() {
        return null;
    }

    protected View getRootView() {
        return null;
    }

    protected boolean IsTitle() {return false;}

    protected boolean isImmersion() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaching and then nulling the presenter keeps it from holding this view after
        // destruction.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        // The isRegistered check also unregisters subclasses that registered themselves without
        // overriding useEventBus.
        if (useEventBus() || EventBus.getDefault().isRegistered(this))//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);//注销eventbus
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The check skips show when the dialog is already visible.
        if (promptDialog != null && !promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.getIntent().showTextToast(this, message);
    }

    protected boolean useEventBus() {
        //如果要使用eventbus请将此方法返回true
        return false;
    }

    @Override
    public <P> AutoDisposeConverter<P> bindLifecycle() {
        // Subscriptions end at the lifecycle event that
        // RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS pairs with the event current at
        // subscription time.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS));
    }

    /**
     * 沉浸式状态栏
     *
     */
    private void setStatusTitleBar(){
        // The navigation bar is set to white in both branches.
        getWindow().setNavigationBarColor(Color.WHITE);
        if (isImmersion()) {
            Window window = getWindow();
            // Net effect of the next steps: translucent status ends cleared, bar backgrounds are
            // drawn, content is laid out behind a transparent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.WHITE);
        } else {
            // Below API 23 the status bar is left unchanged, because dark status bar icons need
            // API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusColor(this, ContextCompat.getColor(this, R.color.c_white));//设置状态栏背景色
                StatusBarCompat.setLightStatusBar(this, true);//设置状态栏字体图标为深色
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back, and super still decides the returned value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
