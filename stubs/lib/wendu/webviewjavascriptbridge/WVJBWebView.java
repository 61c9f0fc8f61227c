/*
 * Stand-in for WebViewJavascriptBridge (wendu.webviewjavascriptbridge): only the members this app
 * calls. A WebView with a two-way call bridge to the page's JavaScript:
 * - Each time a page finishes loading, a script defines window.WebViewJavascriptBridge with
 *   registerHandler(name, function(data, responseCallback)) and callHandler(name, data,
 *   responseCallback), then runs and empties window.WVJBCallbacks (the usual
 *   setupWebViewJavascriptBridge queue) and fires the document event "WebViewJavascriptBridgeReady".
 * - Page → app: callHandler reaches the handler registered here on the main thread; data arrives as
 *   org.json values (JSONObject, JSONArray, String, Number, Boolean or null), whose toString() is
 *   their JSON. The handler's callback.onResult(value) answers the page's responseCallback.
 * - App → page: callHandler(name, data, callback) runs the page's handler of that name; its answer
 *   reaches callback.onResult on the main thread, converted as above.
 * Data travels as JSON text through a JavascriptInterface object named "WVJBInterface". The bridge
 * wraps any WebViewClient set on the view to inject the script.
 */
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {
    private static final String TAG = "WVJBWebView";
    private static final String INTERFACE = "WVJBInterface";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._native){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "var bridge={_native:true,"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var id='js_'+(++seq);if(cb){callbacks[id]=cb;}"
            + "window." + INTERFACE + ".call(name,JSON.stringify(data===undefined?null:data),cb?id:'');},"
            + "_response:function(id,json){var cb=callbacks[id];delete callbacks[id];if(cb){cb(JSON.parse(json));}},"
            + "_call:function(name,json,id){var fn=handlers[name];"
            + "var reply=function(r){window." + INTERFACE + ".respond(id,JSON.stringify(r===undefined?null:r));};"
            + "if(!fn){reply(null);return;}fn(JSON.parse(json),reply);}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var queue=window.WVJBCallbacks||[];window.WVJBCallbacks=[];"
            + "for(var i=0;i<queue.length;i++){queue[i](bridge);}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback<?>> responseCallbacks = new HashMap<>();
    private int callSeq;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), INTERFACE);
        setWebViewClient(new WebViewClient());
    }

    /**
     * Makes handler answer the page's callHandler(name, …). A later call with the same name
     * replaces it.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler handlerName with data (JSON-able: org.json values, Map, Collection,
     * String, Number, Boolean or null); callback (may be null) receives its answer.
     */
    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> callback) {
        String id = "native_" + (++callSeq);
        if (callback != null) {
            responseCallbacks.put(id, callback);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._call("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(toJson(data)) + ","
                + JSONObject.quote(id) + ");", null);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    private static String toJson(Object data) {
        if (data == null) {
            return "null";
        }
        if (data instanceof JSONObject || data instanceof JSONArray) {
            return data.toString();
        }
        if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data).toString();
        }
        if (data instanceof Collection) {
            return new JSONArray((Collection<?>) data).toString();
        }
        if (data instanceof Number || data instanceof Boolean) {
            return String.valueOf(data);
        }
        return JSONObject.quote(String.valueOf(data));
    }

    private static Object fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return json;
        }
    }

    @SuppressWarnings("unchecked")
    private void deliverResponse(String id, String json) {
        WVJBResponseCallback<Object> callback = (WVJBResponseCallback<Object>) responseCallbacks.remove(id);
        if (callback != null) {
            callback.onResult(fromJson(json));
        }
    }

    private void handleCall(String name, String json, final String callbackId) {
        WVJBHandler handler = handlers.get(name);
        WVJBResponseCallback<Object> reply = result -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                evaluateJavascript("WebViewJavascriptBridge._response(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(toJson(result)) + ");", null);
            }
        };
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + name);
            reply.onResult(null);
            return;
        }
        handler.handler(fromJson(json), reply);
    }

    /**
     * Called by the page's script on the WebView's JavaScript thread; work moves to the main thread.
     */
    private final class BridgeInterface {
        @JavascriptInterface
        public void call(final String name, final String json, final String callbackId) {
            mainHandler.post(() -> handleCall(name, json, callbackId));
        }

        @JavascriptInterface
        public void respond(final String id, final String json) {
            mainHandler.post(() -> deliverResponse(id, json));
        }
    }

    /**
     * Passes page events to the app's client and injects the bridge script when a page finishes.
     */
    private final class BridgeClient extends WebViewClient {
        private final WebViewClient delegate;

        BridgeClient(WebViewClient delegate) {
            this.delegate = delegate != null ? delegate : new WebViewClient();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.evaluateJavascript(BRIDGE_JS, null);
            delegate.onPageFinished(view, url);
        }
    }

    /**
     * Answers one call from the page.
     */
    public interface WVJBHandler {
        /**
         * data: the page's argument as an org.json value (or null); callback answers the page.
         */
        void handler(Object data, WVJBResponseCallback<Object> callback);
    }

    /**
     * Receives the answer of a call.
     */
    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }
}
