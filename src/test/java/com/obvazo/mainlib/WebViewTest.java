/*
 * Tests the web page screen against the H5 pages the backend serves: how it loads, the token
 * cookie, the title, the page's share and navigation calls over the JavaScript bridge, and the
 * back button. Most tests open a plan page from the plan list through planPage. They then load the
 * page and call bridge handlers through MaterialScreens helpers. Share steps rely on the page
 * being loaded first.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.MaterialScreens.callHandler;
import static com.obvazo.test.MaterialScreens.click;
import static com.obvazo.test.MaterialScreens.find;
import static com.obvazo.test.MaterialScreens.load;
import static com.obvazo.test.MaterialScreens.openTool;
import static com.obvazo.test.MaterialScreens.postShareDetail;
import static com.obvazo.test.MaterialScreens.tapNext;
import static com.obvazo.test.MaterialScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.imlib.chat.layout.message.helper.MessageMangerListener;
import com.obvazo.mainlib.project.policy_product.view.SendToUsersActivity;
import com.obvazo.mainlib.project.webview.WebViewActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** WebViewActivity with its JavaScript bridge, on the stand-in's H5 pages. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
public class WebViewTest extends AppTest {

    /**
     * Opens a plan from the "客户方案" tool and returns the screen the click started, cast to
     * WebViewActivity.
     */
    private static WebViewActivity planPage() throws Exception {
        openTool("客户方案");
        click("张三家庭保障方案");
        return (WebViewActivity) AppDriver.next();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.web_view);
    }

    @Test
    public void planPageOpensFromThePlanListWithTheTokenCookieAndItsTitle() throws Exception {
        WebViewActivity a = planPage();
        String url = H5UrlConfig.getAppointmentPath(6001);
        // The screen loads the plan URL for 6001, and the cookie for that URL carries the
        // logged-in user's token.
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url)
                .contains("xgb_native_token=" + BaseApp.getApp().getUserInfoBean().getToken()));
        // The title bar takes the page's title only once the page has loaded.
        load(web(a));
        assertEquals("张三家庭保障方案", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void thePagesShareCallOpensTheSharePopupAndReachesThePlansCustomer() throws Exception {
        WebViewActivity a = planPage();
        // Share details are posted after the page loads, with what load returns; only then does
        // the share icon appear.
        postShareDetail(web(a), load(web(a)));
        View share = a.findViewById(R.id.title_bar_right_icon);
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        click("发送给客户");
        Activity send = AppDriver.next();
        assertTrue(send instanceof SendToUsersActivity);
        // The message preview prefixes the plan title with "[链接]", and the plan's customer is
        // listed first.
        assertEquals("[链接]张三家庭保障方案", texts(send.getWindow().getDecorView(), R.id.tv_content).get(0));
        assertEquals("张三(老客户)", texts(send.getWindow().getDecorView(), R.id.nick_name).get(0));
        send.findViewById(R.id.txt_sure).performClick();
        AppDriver.idle();
        // Sending queues a message whose chat id is 5001.
        assertTrue(MessageMangerListener.getListener().getMapMsg().values().stream().anyMatch(m -> m.getChatId() == 5001L));
    }

    @Test
    public void wechatShareGetsTheSdksAnswer() throws Exception {
        WebViewActivity a = planPage();
        postShareDetail(web(a), load(web(a)));
        click(a.findViewById(R.id.title_bar_right_icon));
        click("微信好友");
        // no WeChat app here: the SDK itself answers the request
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // Choosing the WeChat option leaves no "发送给客户" choice on screen.
        assertEquals(null, find("发送给客户"));
    }

    @Test
    public void theNavigationCallOpensTheNextPageByType() throws Exception {
        WebViewActivity a = planPage();
        // Tapping the first next-page entry opens a new screen on H5_BASE_URL +
        // "product?productId=4001".
        tapNext(web(a), load(web(a)), 0);
        Activity next = AppDriver.next();
        assertEquals(H5UrlConfig.H5_BASE_URL + "product?productId=4001", shadowOf(web(next)).getLastLoadedUrl());

        // A "third" page type opens pageName as the URL itself.
        callHandler(web(a), "handleToNextPage", "{\"pageType\":\"third\",\"pageName\":\"https://other.example/x\"}");
        assertEquals("https://other.example/x", shadowOf(web(AppDriver.next())).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie("https://other.example/x")); // the token stays on the app's hosts
        callHandler(web(a), "handleToNextPage", "{\"pageType\":\"native\",\"pageName\":\"notice\"}");
        assertNull(AppDriver.next()); // the app's "native" branch opens nothing
    }

    @Test
    public void noShareHidesTheShareButtonAndBackGoesBackInThePage() throws Exception {
        AppDriver.loginToMain();
        String url = H5UrlConfig.getAppointmentPath(6001);
        // The isNoShare extra keeps the share icon gone even after share details are posted.
        Intent intent = new Intent(BaseApp.getApp(), WebViewActivity.class).putExtra("url", url).putExtra("isNoShare", true);
        WebViewActivity a = (WebViewActivity) AppDriver.start(intent);
        postShareDetail(web(a), load(web(a)));
        assertEquals(View.GONE, a.findViewById(R.id.title_bar_right_icon).getVisibility());

        // Back calls goBack once while the page has history and keeps the screen; without history
        // it finishes the screen.
        shadowOf(web(a)).setCanGoBack(true);
        a.findViewById(R.id.title_bar_back).performClick();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web(a)).setCanGoBack(false);
        a.findViewById(R.id.title_bar_back).performClick();
        assertTrue(a.isFinishing());
    }
}
