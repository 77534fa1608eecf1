/*
 * Hosts web pages with a two-way JS bridge. Calls from the page arrive at Bridge.call. It either
 * completes a pending callHandler request by id, or finds an annotated method by reflection among
 * javascriptObjects and invokes it. Results and later Callback answers are turned into JSON, and
 * script sent back to the page is evaluated on the UI thread. callHandler keeps each
 * ResultCallback in handlerCallbacks under a fresh id until the page answers.
 */
package com.lanrorex.basebiz.hybird.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A WebView with a JS bridge. The page calls the injected object {@value #BRIDGE_NAME}:
 * {@code _h5bridge.call("namespace.method", '{"data": arg, "callbackId": "cb1"}')} runs the
 * {@link JavascriptInterface} method of the object added under that namespace (no dot: the
 * default namespace "") with the parsed argument, and returns {@code {"code":0,"data":result}}
 * ({@code code -1} and a message when there is no such method or it throws). A method whose last
 * parameter is a {@link Callback} answers later through
 * {@code window._h5bridgeCallback(callbackId, value)}.
 * <p>
 * {@link #callHandler} runs {@code window._h5bridgeHandle(name, args, id)} on the page, which
 * answers with {@code _h5bridge.call("_h5bridge.returnValue", '{"data": {"id": id, "value": v}}')}.
 */
public class H5WebView extends WebView {
    public static final String BRIDGE_NAME = "_h5bridge";
    private static final String RETURN_VALUE = BRIDGE_NAME + ".returnValue";

    public interface WebViewListener {
        void onLoadFinish(WebView view);

        void onPageLoadError(WebView view);
    }

    /**
     * Concurrent maps, because Bridge.call runs on a WebView background thread while objects and
     * callbacks are registered from app code on other threads.
     */
    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Map<Integer, ResultCallback> handlerCallbacks = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and grow by one per callHandler. A callback stays in the map until its id
     * comes back through returnValue.
     */
    private final AtomicInteger handlerCallId = new AtomicInteger();
    private WebViewListener webViewListener;

    public H5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) {
                    webViewListener.onLoadFinish(view);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported, so a failed image or script on an
                // otherwise loaded page does not count as a load error.
                if (request.isForMainFrame() && webViewListener != null) {
                    webViewListener.onPageLoadError(view);
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * Exposes the object's {@link JavascriptInterface} methods to the page under the namespace.
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace maps to the default "" entry. A second object under the same namespace
        // replaces the first.
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls the handler the page registered under that name; its answer goes to the callback.
     */
    public <T> void callHandler(String method, Object[] args, ResultCallback<T> callback) {
        int id = handlerCallId.incrementAndGet();
        // Without a callback the id is still used up, and the page's answer is dropped because no
        // entry matches it.
        if (callback != null) {
            handlerCallbacks.put(id, callback);
        }
        // Builds a JSON array literal; e.g. args {"a", 2} become ["a",2], and a null args array
        // gives [].
        StringBuilder array = new StringBuilder("[");
        for (int i = 0; args != null && i < args.length; i++) {
            array.append(i == 0 ? "" : ",").append(toJson(args[i]));
        }
        evaluate("window._h5bridgeHandle&&window._h5bridgeHandle(" + JSONObject.quote(method) + ","
                + array.append("]") + "," + id + ")");
    }

    private void evaluate(final String script) {
        // evaluateJavascript must run on the UI thread, while callers such as Bridge.call run on
        // the bridge thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static String toJson(Object value) {
        // null and JSONObject.NULL both become the literal null. org.json values already hold JSON
        // text, and anything else goes through Gson.
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        return GsonUtils.toJson(value);
    }

    private static String answer(int code, Object data) {
        return "{\"code\":" + code + ",\"data\":" + toJson(data) + "}";
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String method, String argJson) {
            try {
                // A null or empty argument string is read as an empty object, so data is absent
                // and optString gives an empty callbackId.
                JSONObject arg = new JSONObject(argJson == null || argJson.isEmpty() ? "{}" : argJson);
                Object data = arg.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                if (RETURN_VALUE.equals(method)) {
                    // Expects data to be an object with an int id. Anything else throws and ends
                    // in the generic catch with code -1.
                    JSONObject ret = (JSONObject) data;
                    ResultCallback callback = handlerCallbacks.remove(ret.getInt("id"));
                    if (callback != null) {
                        Object value = ret.opt("value");
                        callback.onResult(value == JSONObject.NULL ? null : value);
                    }
                    return answer(0, null);
                }
                // Splits at the last dot, so "a.b.c" looks up namespace "a.b" and method "c".
                // Without a dot, dot is -1 and substring(0) keeps the whole name.
                int dot = method.lastIndexOf('.');
                Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
                Method found = null;
                // Only public methods carrying the annotation match. Among overloads with the same
                // name, the last one getMethods returns is kept.
                for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                    if (m.getName().equals(method.substring(dot + 1))
                            && m.isAnnotationPresent(JavascriptInterface.class)) {
                        found = m;
                    }
                }
                if (found == null) {
                    return answer(-1, "no method " + method);
                }
                Class<?>[] types = found.getParameterTypes();
                Object[] values = new Object[types.length];
                int last = types.length - 1;
                // A trailing Callback parameter gets a PageCallback bound to the call's
                // callbackId. Only the first remaining parameter receives data; e.g. a method
                // (Object, Object, Callback) gets data, null and the callback.
                if (last >= 0 && Callback.class.isAssignableFrom(types[last])) {
                    values[last] = new PageCallback(arg.optString("callbackId"));
                    last--;
                }
                if (last >= 0) {
                    values[0] = data;
                }
                return answer(0, found.invoke(target, values));
            } catch (InvocationTargetException e) {
                return answer(-1, String.valueOf(e.getCause()));
            } catch (Exception e) {
                return answer(-1, e.toString());
            }
        }
    }

    private class PageCallback implements Callback<Object> {
        private final String callbackId;

        PageCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(Object result) {
            // An empty id means the call carried no callbackId, so the result is dropped and no
            // script runs.
            if (!callbackId.isEmpty()) {
                evaluate("window._h5bridgeCallback&&window._h5bridgeCallback("
                        + JSONObject.quote(callbackId) + "," + toJson(result) + ")");
            }
        }
    }
}
