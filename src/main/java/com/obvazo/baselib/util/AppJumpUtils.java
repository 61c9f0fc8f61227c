/*
 * Central navigation helpers. Most methods build an ARouter route from a path string, attach
 * extras and navigate, so the route strings and extra keys must match what the target pages
 * register. loginOut tears down the signed-in session and returns to the login page. jumpPage
 * turns a push notification's type code and key/value parameters into one of these navigations.
 */
package com.obvazo.baselib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.LogoutBean;
import com.obvazo.baselib.bean.LogoutPushDataBean;
import com.obvazo.baselib.bean.ParamsListBean;
import com.obvazo.baselib.bean.UserInfoBean;
import com.zhangke.websocket.WebSocketHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppJumpUtils {
    /**
     * 跳转登录页面
     */
    public static void toLogin() {
        ARouter.getInstance().build("/main/home/login")
                .navigation();
    }

    /**
     * 跳转首页
     */
    public static void toMain() {
        ARouter.getInstance().build("/main/home/main")
                .navigation();
    }


    /**
     * 跳转webview
     *
     * @param url
     * @param title
     */
    public static void toWebView(String url, String title) {
        // All three web view helpers share one route and differ only in which of url, mTitle and
        // isNoShare they set.
        ARouter.getInstance()
                .build("/main/home/web_view")
                .withString("url", url)
                .withString("mTitle", title)
                .navigation();
    }

    /**
     * 跳转webview
     *
     * @param url
     * @param title
     */
    public static void toWebViewNoShare(String url, String title) {
        ARouter.getInstance()
                .build("/main/home/web_view")
                .withString("url", url)
                .withString("mTitle", title)
                .withBoolean("isNoShare", true)
                .navigation();
    }

    /**
     * 跳转webview
     *
     * @param url
     */
    public static void toWebView(String url) {
        ARouter.getInstance().build("/main/home/web_view")
                .withString("url", url)
                .navigation();
    }


    /**
     * 退出登录
     *
     * @param context
     */
    public static void loginOut(Context context, String msg) {
        // Does nothing unless AppUtils.isLogin() reports a signed-in user.
        if (AppUtils.isLogin()) {
            // The event is posted before the user info is replaced because it carries the current
            // token. After the next line, the token would come from the empty UserInfoBean.
            EventBus.getDefault().post(new LogoutPushDataBean(msg, BaseApp.getApp().getUserInfoBean().getToken()));

            BaseApp.getApp().setUserInfoBean(new UserInfoBean());

            SPUtil.putBoolean(context, "isWriteMyInfo", false);

            if (WebSocketHandler.getDefault() != null) {
                // The app's socket listener is detached before the shared handler is destroyed,
                // and each step is skipped when its object is null.
                if (BaseApp.getApp().getSocketListener() != null) {
                    WebSocketHandler.getDefault().removeListener(BaseApp.getApp().getSocketListener());
                }
                WebSocketHandler.getDefault().destroy();
            }

            ActivityManager.getInstance().finishAllActivity();

            //跳转登录页
            AppJumpUtils.toLogin();
        }

    }

    public static void postLoginOut() {
        // Only posts LogoutBean(true) on the default EventBus, leaving any teardown to whichever
        // subscriber receives it.
        EventBus.getDefault().post(new LogoutBean(true));
    }

    public static void toChat(String chatId, String userId) {
        // chatId must be a decimal long: "123" is sent as 123L, while "" or "12a" makes
        // Long.parseLong throw NumberFormatException.
        ARouter.getInstance().build("/im/massage/chat")
                .withLong("chatId", Long.parseLong(chatId))
                .withString("userId", userId)
                .navigation();
    }

    public static void toChatClearTop(String chatId, String userId) {
        // NEW_TASK lets a non-activity context start the page, and SINGLE_TOP with CLEAR_TOP
        // reuses a chat page already in the task and drops the pages above it.
        ARouter.getInstance().build("/im/massage/chat")
                .withLong("chatId", Long.parseLong(chatId))
                .withString("userId", userId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    /**
     * 调用系统浏览器
     */
    public static void toSysBrowser(Context context, String mUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(mUrl);
        intent.setData(uri);
        // Throws ActivityNotFoundException when no installed app handles a view intent for this
        // Uri.
        context.startActivity(intent);
    }

    /**
     * 收到通知后按类型跳转
     * 1 聊天页面
     * 2 保单详情
     * 3 服务详情
     * 4 预约页面
     * 5 通知页面
     * 7 意见反馈详情
     */
    public static void jumpPage(int type, List<ParamsListBean> params) {
        // Types 2, 3 and 4 read params.get(0), so they need at least one entry. Type 4 also parses
        // that entry as an int, so "15" opens the H5 project?planId=15 page with an empty title.
        // Type 7 checks for null or empty params, and 6 or any other value does nothing.
        if (type == 1) {
            String chatId = "";
            String userId = "";

            // A later entry with the same key overwrites an earlier one. A null value becomes the
            // text "null", and a missing chatId leaves "" for toChat to parse.
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).getKey().equals("userId")) {
                    userId = params.get(i).getValue() + "";
                } else if (params.get(i).getKey().equals("chatId")) {
                    chatId = params.get(i).getValue() + "";
                }
            }
            toChat(chatId, userId);
        } else if (type == 2) {
            //跳转保单详情 2
            ARouter.getInstance().build("/work/policy_detail")
                    .withString("policyId", params.get(0).getValue())
                    .navigation();

        } else if (type == 3) {
            //跳转服务详情 3
            ARouter.getInstance().build("/work/order_detail")
                    .withString("orderId", params.get(0).getValue())
                    .navigation();
        } else if (type == 4) {
            //跳转预约页面 4

            toWebView(H5UrlConfig.getAppointmentPath(Integer.parseInt(params.get(0).getValue())), "");
        } else if (type == 5) {
            //跳转通知页面 5
            ARouter.getInstance().build("/main/home/notice")
                    .navigation();
        } else if (type == 7) {
            //feedback 7   意见反馈
            if (params != null && params.size() > 0) {
                ParamsListBean paramsListBean = params.get(0);
                try {
                    // A non-numeric value throws NumberFormatException here, which is printed and
                    // ends the method without navigating.
                    int feedbackId = Integer.valueOf(paramsListBean.getValue());
                    ARouter.getInstance().build("/main/mine/feed_back_detail")
                            .withInt("feedbackId", feedbackId)
                            .navigation();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
