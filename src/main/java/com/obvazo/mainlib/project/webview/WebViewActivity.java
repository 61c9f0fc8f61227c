/*
 * Shows a web page in a bridge-enabled WebView and lets the page decide whether the title bar
 * offers sharing. The route's injected fields (url, title, back behaviour, share suppression) are
 * read in initView. initView sets the starting share icon and the WebView settings. initData then
 * registers the JavaScript handlers, adds a thin progress bar, and loads the URL, writing a login
 * token cookie first when the host belongs to the app. Share data lives in the ShareManager
 * singleton, which onDestroy clears. A Handler callback can poll the page for share details,
 * posting itself again after three seconds while no reply has been stored.
 */
package com.obvazo.mainlib.project.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.JsResultBean;
import com.obvazo.mainlib.bean.JsToPageBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.project.plan.share.ShareWX;
import com.obvazo.mainlib.project.webview.contract.WebViewContract;
import com.obvazo.mainlib.project.webview.presenter.WebViewPersenter;
import com.obvazo.mainlib.util.alert.AlertShare;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * @desc 用于显示H5 相关
 */
@Route(path = "/main/home/web_view")
public class WebViewActivity extends BaseActivity<WebViewPersenter> implements WebViewContract.View {

    /**
     * 加载的url
     */
    @Autowired
    public String url;
    /**
     * 显示的标题
     */
    @Autowired
    public String mTitle;

    /**
     * 为 true 时点击返回按钮直接关闭页面
     */
    @Autowired(name = "backFinish")
    public boolean mBackFinish;

    /**
     * When true, judgeShare hides the share icon after initView and after each postShareDetail
     * message, overriding any branch that showed it.
     */
    @Autowired
    public boolean isNoShare = false;

    /**
     * Bridge WebView taken from the layout in initView, so initData, the handlers and the back
     * logic all depend on initView running first.
     */
    protected WVJBWebView webView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.webview_layout;
    }

    @Override
    protected WebViewPersenter getPresenter() {
        return new WebViewPersenter(this);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        // The icon is only set here; whether it shows is decided by the login check below,
        // judgeShare, or a page's share message.
        mTitlebar.setRightIcon(getResources().getDrawable(R.mipmap.share_black));
        Logger.d("url:  " + url);
        // Only the side effect of getInstance with this activity is wanted; the returned object is
        // not kept.
        ShareWX.getInstance(this);
        ShareManager.getInstance().setType(ShareManager.Type.WEB);

        // The static share button appears only for logged-in users on URLs containing neither app
        // host string; app pages turn sharing on themselves through the bridge instead. A null url
        // hides the icon.
        if (url !=null && !url.contains("app.example") && !url.contains("10.10.8.187") && AppUtils.isLogin()) {
            mTitlebar.setRightIconVisibility(true);
            mTitlebar.setRightIconClicklistener(view -> {

                // Checked again at click time; an empty string passes the outer null test and ends
                // here with a toast.
                if (Strings.isNullOrEmpty( url )) {
                    ToastUtil.getIntent().showTextToast( "url 为空，不可分享" );
                    return;
                }

                // Thumbnail falls back to the default link image when there is no current share
                // entity or the entity has a null thumbnail, so both cases produce the same image.
                Optional<ShareInfoEntity> optional = Optional.fromNullable( ShareManager.getInstance().getCurrentShareInfoEntity() );
                String thumbnail = "";
                if (optional.isPresent()) {
                    thumbnail = optional.get().getThumbnailUrl();
                    if (thumbnail == null) {
                        thumbnail = "https://rs2.app.example/pc/link.png";
                    }
                }else {
                    thumbnail = "https://rs2.app.example/pc/link.png";
                }
                // Uses the latest page title written by onReceivedTitle, or "" if none has
                // arrived; the description is left empty.
                ShareManager.getInstance().buildEntity( Optional.fromNullable( mTitle ).or( "" ),"",
                        url,thumbnail);
                new AlertShare( this).show(view);
            });
        }else {
            mTitlebar.setRightIconVisibility(false);
        }
        // Runs after the branch above so that isNoShare wins over the login and host checks.
        judgeShare();
        // Settings and clients must be installed before initData loads the URL.
        initWebViewSettings();
    }

    /**
     * isNoShare 为 true 时隐藏分享
     */
    private void judgeShare() {
        if (isNoShare) {
            mTitlebar.setRightIconVisibility(false);
        }
    }

    @Override
    protected void initData() {
        // Handlers are registered before the load so the page can call them as soon as its scripts
        // run; the progress bar must also exist before loading, since onProgressChanged uses it
        // without a null check.
        registerHandler();
        initProgressBar();
        webViewloadUrl();
    }

    private ProgressBar progressBar = null;

    private void initProgressBar() {
        // Determinate horizontal bar, full width and 5 px tall, added as a child of the WebView so
        // it overlays the top edge of the page.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_hori_progress));
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, 5, 0));
        webView.addView(progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The close button always finishes the screen, even when the WebView has history, unlike
        // the back arrow.
        mTitlebar.getImgClose().setVisibility(View.VISIBLE);
        mTitlebar.getImgClose().setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                finish();
            }
        });

        mTitlebar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View noName) {
                // Same rule as onBackPressed: backFinish skips web history; otherwise each press
                // steps back one page until none is left.
                if (mBackFinish) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 同步cookie请求 loadUrl
     */
    private void webViewloadUrl() {
        try {
            URL finalUrl = new URL(url);
            String finalHost = finalUrl.getHost();
            // The token cookie is written only for hosts accepted by isAppHost, so other hosts are
            // not given it by this method.
            if (isAppHost(finalHost)) {
                String token = BaseApp.getApp().getUserInfoBean().getToken();
                syncCookie(finalHost, "xgb_native_token=" + token, webView);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Runs even when URL parsing failed, and after the cookie write so the first request can
        // carry the token.
        webView.loadUrl(url);
    }

    /**
     * Case-insensitive host match. For example, "M.App.Example" lowers to "m.app.example" and
     * passes the equality test, and "x.app.example" passes the suffix test. "otherapp.example"
     * fails because the suffix needs a leading dot. The host of H5_BASE_URL also matches, and a
     * null host returns false.
     */
    private static boolean isAppHost(String host) {
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        return lowerHost.equals("app.example")
                || lowerHost.endsWith(".app.example")
                || lowerHost.equals("10.10.8.187")
                || lowerHost.equals(Uri.parse(H5UrlConfig.H5_BASE_URL).getHost());
    }

    @Override
    public String getTitleLabel() {
        // No fixed label; the visible title is set from the page title in onReceivedTitle.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this page's web share entity from the singleton so a later screen does not reuse
        // it.
        ShareManager.getInstance().setWebShareInfoEntity( null );
    }

    private void registerHandler() {
        // Parses the page's JSON into JsResultBean. Only when shouldShare is true does it build a
        // share entity, store it in ShareManager and show the share icon. Parse or other failures
        // are logged, and judgeShare still runs afterwards.
        webView.registerHandler("postShareDetail", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {

               /*
               "title": "分享出去的标题",      title
               "info": "分享描述",         info
               "url": "分享出去文字的 url",   url  分享跳转的url
               "image": "分享出去的image" 图片url 缩略图
               "shouldShare" ： true // 是否显示分享
               */
                Logger.d("回传结果：" + data);
                try {
                    JsResultBean jsResultBean = GsonUtil.getInstance().fromJson(data.toString(), JsResultBean.class);
                    if(Optional.fromNullable( jsResultBean ).isPresent()&&jsResultBean.isShouldShare())
                    {
                        ShareInfoEntity.Builder builder = new ShareInfoEntity.Builder()
                                .webUrl(jsResultBean.getUrl())
                                .desc(jsResultBean.getInfo())
                                .thumbnailUrl(jsResultBean.getImage())
                                .title(jsResultBean.getTitle());

                        ShareInfoEntity shareInfoEntity = builder.build();
                        // Copies the target's user id, nickname, chat id and user code onto the
                        // entity when the page supplies a target.
                        if (jsResultBean.getTarget()!=null) {
                            shareInfoEntity.setUserId(jsResultBean.getTarget().getUserId());
                            shareInfoEntity.setNickName(jsResultBean.getTarget().getNickName());
                            shareInfoEntity.setChatId(jsResultBean.getTarget().getChatId());
                            shareInfoEntity.setUserCode(jsResultBean.getTarget().getUserCode());
                        }
                        ShareManager.getInstance().setWebShareInfoEntity( shareInfoEntity );
                        // When the target user matches ShareManager's current user id, setTouser
                        // switches the manager into its to-user mode.
                        if (ShareManager.getInstance().getUserId()!=null&&jsResultBean.getTarget()!=null&& ShareManager.getInstance().getUserId().equals( jsResultBean.getTarget().getUserId() )) {
                            ShareManager.getInstance().setTouser();
                        }
                        mTitlebar.setRightIconVisibility(true);
                        // Replaces the click listener set in initView; this one opens the share
                        // dialog with the stored entity rather than rebuilding one from the URL.
                        mTitlebar.setRightIconClicklistener(view ->
                                new AlertShare( WebViewActivity.this ).show( view )
                        );
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Runs for every message, parsed or not, so isNoShare still hides an icon shown
                // above.
                judgeShare();
            }
        });

        // Opens another instance of this screen, with pageType choosing the URL source. For
        // example, {"pageType":"web","pageName":"a/b"} opens H5_BASE_URL + "a/b". "third" or any
        // unknown type uses pageName as the whole URL, and "native" opens nothing.
        webView.registerHandler("handleToNextPage", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                LogUtil.d("Java Echo called with: " + data.toString());
                JsToPageBean jsToPageBean = GsonUtil.getInstance().getGson().fromJson( data.toString(), JsToPageBean.class );
                String pageType = jsToPageBean.getPageType();
                switch (pageType) {
                    case "native":
                        break;
                    case "web":
                        // Local variable that shadows the url field; the new screen gets its own
                        // injected url.
                        String url = H5UrlConfig.H5_BASE_URL + jsToPageBean.getPageName();
                        ARouter.getInstance()
                                .build( "/main/home/web_view" )
                                .withString( "url", url )
                                .navigation();
                        break;

                    case "third":
                    default:
                        String weburl = jsToPageBean.getPageName();
                        ARouter.getInstance()
                                .build( "/main/home/web_view" )
                                .withString( "url", weburl )
                                .navigation();
                        break;
                }
            }
        });
    }


    private void initWebViewSettings() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //将图片调整到适合WebView的大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true); //启用地理定位
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Mixed-content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes page loads skip the HTTP cache, even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置原生nativeClient的userAgent 与H5的userAgent相区分
        String OldUserAgen = webView.getSettings().getUserAgentString();
        // Keeps the part from the first "(" onward. For example, "Mozilla/5.0 (Linux; ...) ..."
        // becomes "(Linux; ...) ...", which is then prefixed with "xgb_counselor/<versionCode> ".
        // If "(" is absent or at index 0, the whole string is kept.
        int bracketIndex = OldUserAgen.indexOf("(");
        if (bracketIndex > 0) {
            // 获取基本的UAString
            OldUserAgen = OldUserAgen.substring(bracketIndex);
        }
        // Stays 0 if the package lookup fails, giving "xgb_counselor/0".
        int versionCode = 0;
        PackageManager packageManager = this.getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String product = "xgb_counselor";
        String UA = String.format("%s/%d", product, versionCode);
        webView.getSettings().setUserAgentString(UA + " " + OldUserAgen);

        // Allows cookies set by other domains inside this WebView, in addition to the token
        // cookie.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // A value of 100 hides the bar; any lower value updates it and makes it visible.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces mTitle, which the initView share button reads when it
                // builds the share entity.
                if (title != null) {
                    mTitlebar.setTitle(title);
                    mTitle = title;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //执行微信或者支付宝支付 begin
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays")) {
                    // The two payment schemes are handed to an external app. The method returns
                    // true whether or not an app was found, so the WebView never tries to load
                    // these URLs itself.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // All other URLs keep the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                //执行微信或者支付宝支付 end
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar back arrow so hardware back and the arrow behave the same.
        if (mBackFinish) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Enables cookies, writes the one cookie, reads it back and flushes it to storage. Returns
     * true when the domain has any cookie after the write, not necessarily this one.
     */
    private boolean syncCookie(String domain, String cookie, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies( webView, true );
        cookieManager.setCookie(domain, cookie);
        String newCookie = cookieManager.getCookie(domain);
        cookieManager.flush();
        return !TextUtils.isEmpty(newCookie);
    }

    @Override
    public void getPlanDetailSuccess(PlanInfoDetailBean planDetailInfoBean) {

    }

    @Override
    public void getPlanDetailFail(String errorMsg) {

    }
    /**
     * Holds the first parsed getShareDetail reply; once non-null, later replies are ignored and
     * the polling callback stops posting itself.
     */
    JsResultBean jsResultBean;
    /**
     * Runs only for URLs containing an app host string. It asks the page for share details through
     * getShareDetail, then posts message 0 again after 3000 ms while jsResultBean is still null.
     * The reply arrives asynchronously, so the check below usually reflects an earlier reply
     * rather than this one.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!url.contains( "app.example" ) && !url.contains( "10.10.8.187" ))
            return false;
            webView.callHandler("getShareDetail", null, new WVJBWebView.WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    Logger.d("callback H5 返回了 ：" + data.toString());
                    // Any parsed reply, even one with shouldShare false, is stored first and so
                    // ends further processing and polling.
                    if (jsResultBean!=null) {
                        return;
                    }
                    try {
                        jsResultBean = GsonUtil.getInstance().fromJson(data.toString(), JsResultBean.class);
                        if (Optional.fromNullable( jsResultBean ).isPresent()&&jsResultBean.isShouldShare())
                        {
                            ShareInfoEntity.Builder builder = new ShareInfoEntity.Builder()
                                    .webUrl(jsResultBean.getUrl())
                                    .desc(jsResultBean.getInfo())
                                    .thumbnailUrl(jsResultBean.getImage())
                                    .title(jsResultBean.getTitle());

                            ShareInfoEntity shareInfoEntity = builder.build();
                            if (jsResultBean.getTarget()!=null) {
                                shareInfoEntity.setUserId(jsResultBean.getTarget().getUserId());
                                shareInfoEntity.setNickName(jsResultBean.getTarget().getNickName());
                                shareInfoEntity.setChatId(jsResultBean.getTarget().getChatId());
                            }
                            ShareManager.getInstance().setWebShareInfoEntity( shareInfoEntity );
                            if (ShareManager.getInstance().getUserId()!=null&&jsResultBean.getTarget()!=null&& ShareManager.getInstance().getUserId().equals( jsResultBean.getTarget().getUserId() )) {
                                ShareManager.getInstance().setTouser();

                            }
                            mTitlebar.setRightIconVisibility(true);
                            // Unlike the postShareDetail handler, this listener checks to-user
                            // mode at click time: it routes to the send-to-users screen with the
                            // single share user, and otherwise opens the share dialog.
                            mTitlebar.setRightIconClicklistener(view -> {
                                if(ShareManager.getInstance().isToUser()){
                                    ArrayList usersList = new ArrayList<>();
                                    usersList.add(ShareManager.getInstance().getShareUserInfo());
                                    ARouter.getInstance().build("/app/send_to_users")
                                            .withParcelableArrayList("usersList",usersList)
                                            .navigation();
                                }else {
                                    new AlertShare( WebViewActivity.this ).show( view );
                                }
                            });
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }


                }
            });
            Logger.d("callback 调用");
            if (jsResultBean!=null) {
                return false;
            }
            handler.sendEmptyMessageDelayed(0,3000);
            return false;
        }
    };
    /**
     * Created while the activity is constructed, so it uses that thread's looper and delivers its
     * messages to callback.
     */
    private Handler handler = new Handler( callback );
}
