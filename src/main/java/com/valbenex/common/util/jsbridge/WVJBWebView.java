package com.valbenex.common.util.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge in the WebViewJavascriptBridge style.
 * <p>
 * Page side: after loadBridge() the page has {@code window.WebViewJavascriptBridge} with
 * {@code callHandler(name[, data][, responseCallback])}. Pages that queued callbacks in
 * {@code window.WVJBCallbacks} get them called once the bridge exists, and a
 * "WebViewJavascriptBridgeReady" event is dispatched on document. A call puts a message into the
 * page's queue and asks the app to fetch it, through the JS interface {@value #JS_INTERFACE_NAME}
 * ({@code flushQueue()}, added by the hosting screen) or, without it, through the URL
 * {@value #QUEUE_HAS_MESSAGE_URL} seen by JsBridgeHandler.
 * <p>
 * App side: registerHandler(name, handler) receives {@code data} (a JSONObject, JSONArray, String,
 * Number, Boolean or null) and a response callback that returns a value to the page's
 * responseCallback. Everything runs on the main thread.
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";

    /** 页面调用的 Java 对象名（由宿主页面 addJavascriptInterface 注册） */
    public static final String JS_INTERFACE_NAME = "lovebird";

    static final String BRIDGE_LOADED_URL = "https://__bridge_loaded__";
    static final String QUEUE_HAS_MESSAGE_URL = "https://__wvjb_queue_message__";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var sendMessageQueue=[];var responseCallbacks={};var uniqueId=1;"
            + "function notify(){"
            + "if(window." + JS_INTERFACE_NAME + "&&window." + JS_INTERFACE_NAME + ".flushQueue){window." + JS_INTERFACE_NAME + ".flushQueue();return;}"
            + "var f=document.createElement('iframe');f.style.display='none';f.src='" + QUEUE_HAS_MESSAGE_URL + "';"
            + "document.documentElement.appendChild(f);setTimeout(function(){document.documentElement.removeChild(f);},0);}"
            + "function callHandler(handlerName,data,responseCallback){"
            + "if(arguments.length==2&&typeof data=='function'){responseCallback=data;data=null;}"
            + "var message={handlerName:handlerName,data:data};"
            + "if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "responseCallbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "sendMessageQueue.push(message);notify();}"
            + "function _fetchQueue(){var q=sendMessageQueue;sendMessageQueue=[];return q;}"
            + "function _handleMessageFromJava(message){"
            + "if(message&&message.responseId){var cb=responseCallbacks[message.responseId];"
            + "if(cb){delete responseCallbacks[message.responseId];cb(message.responseData);}}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,_fetchQueue:_fetchQueue,_handleMessageFromJava:_handleMessageFromJava};"
            + "var callbacks=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(callbacks){for(var i=0;i<callbacks.length;i++){callbacks[i](window.WebViewJavascriptBridge);}}"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private static final String FETCH_QUEUE_JS = "WebViewJavascriptBridge._fetchQueue();";

    /**
     * 页面调用原生的处理器
     */
    public interface WVJBHandler {
        void handle(Object data, WVJBResponseCallback callback);
    }

    /**
     * 把结果回传给页面的 responseCallback（页面没有传回调时什么也不做）
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 注册处理器；同名的后注册者替换先注册者。
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 向页面注入桥接脚本。Injecting again into the same page does nothing.
     */
    public void loadBridge() {
        evaluate(BRIDGE_JS, null);
    }

    /**
     * 取出页面队列里的消息并分发给处理器。
     */
    @SuppressLint("NewApi")
    public void flushMessageQueue() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Log.w(TAG, "flushMessageQueue needs API 19");
            return;
        }
        evaluate(FETCH_QUEUE_JS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                dispatchQueue(value);
            }
        });
    }

    /**
     * value is the JSON of the fetched array (or of a string holding that JSON); "null" and
     * malformed input dispatch nothing.
     */
    void dispatchQueue(String value) {
        if (value == null) {
            return;
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof String) {
                parsed = new JSONTokener((String) parsed).nextValue();
            }
            if (!(parsed instanceof JSONArray)) {
                return;
            }
            JSONArray messages = (JSONArray) parsed;
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null) {
                    dispatchMessage(message);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad message queue: " + value, e);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String handlerName = message.optString("handlerName", null);
        if (handlerName == null) {
            return;
        }
        WVJBHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        Object data = message.opt("data");
        if (data == JSONObject.NULL) {
            data = null;
        }
        final String callbackId = message.optString("callbackId", null);
        handler.handle(data, new WVJBResponseCallback() {
            @Override
            public void callback(Object responseData) {
                if (callbackId != null) {
                    sendResponse(callbackId, responseData);
                }
            }
        });
    }

    private void sendResponse(final String callbackId, final Object responseData) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    sendResponse(callbackId, responseData);
                }
            });
            return;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("responseId", callbackId);
            response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
            evaluate("WebViewJavascriptBridge._handleMessageFromJava(" + response.toString() + ");", null);
        } catch (JSONException e) {
            Log.w(TAG, "cannot send response", e);
        }
    }

    @SuppressLint("NewApi")
    private void evaluate(String script, ValueCallback<String> resultCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, resultCallback);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}
