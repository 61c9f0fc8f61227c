package com.obvazo.test;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvazo.mainlib.R;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Finding and tapping what the user sees across windows and popups; playing the web engine for a WVJBWebView. */
public final class MaterialScreens {
    private MaterialScreens() {
    }

    /** Logs in, opens the work tab and taps the tool named name; returns the screen it opens. */
    public static Activity openTool(String name) throws Exception {
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_case).performClick();
        AppDriver.idle();
        click(name);
        return AppDriver.next();
    }

    /** Windows shown now, the newest (popups) first. */
    static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>(wm.getViews());
        Collections.reverse(views);
        return views;
    }

    /** The shown view whose text is text, in the newest window that has one; null when none. */
    public static View find(String text) {
        for (View root : windows()) {
            View v = find(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view under v whose text is text; null when none. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view showing text (or the nearest ancestor that takes taps). */
    public static void click(String text) throws InterruptedException {
        View v = find(text);
        assertNotNull(text, v);
        click(v);
    }

    public static void click(View v) throws InterruptedException {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppDriver.idle();
    }

    /** The texts of the shown views with this id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Plays the web engine for the page the web view last loaded: fetches it with the view's cookie, hands its title
     * to the chrome client, ends the load, and returns the HTML.
     */
    public static String load(WebView webView) throws Exception {
        ShadowWebView shadow = Shadow.extract(webView);
        String url = shadow.getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        if (title.find()) shadow.getWebChromeClient().onReceivedTitle(webView, unescape(title.group(1)));
        shadow.getWebViewClient().onPageFinished(webView, url);
        AppDriver.idle();
        return html;
    }

    /** What the page's script does on the bridge's ready event: postShareDetail with its script#postShareDetail JSON. */
    public static void postShareDetail(WebView webView, String html) throws Exception {
        Matcher m = Pattern.compile("<script id=\"postShareDetail\"[^>]*>(.*?)</script>").matcher(html);
        if (m.find()) callHandler(webView, "postShareDetail", m.group(1).replace("<\\/", "</"));
    }

    /** What a tap on the page's n-th a.next link does: handleToNextPage with its data-page JSON. */
    public static void tapNext(WebView webView, String html, int n) throws Exception {
        Matcher m = Pattern.compile("<a class=\"next\"[^>]* data-page=\"([^\"]*)\"").matcher(html);
        for (int i = 0; i <= n; i++) m.find();
        callHandler(webView, "handleToNextPage", unescape(m.group(1)));
    }

    /** The page's WebViewJavascriptBridge.callHandler(name, data): through the bridge's JavaScript interface. */
    public static void callHandler(WebView webView, String name, String json) throws Exception {
        ShadowWebView shadow = Shadow.extract(webView);
        Object bridge = shadow.getJavascriptInterface("WVJBInterface");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, name, json, "");
        AppDriver.idle();
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
