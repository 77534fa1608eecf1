/*
 * Drives H5WebView's Java side the way a page would. callBridge fetches the object registered
 * under BRIDGE_NAME through the Robolectric shadow and invokes its call(method, argJson) by
 * reflection. The test registers Api under the "api" namespace and checks four things. Synchronous
 * answers are wrapped with a code. Unannotated or unqualified names are refused. Callback results
 * reach the page as evaluated JavaScript. A handler called from Java gets its value back through
 * returnValue, matched by id.
 */
package com.lanrorex.basebiz.hybird.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class H5WebViewTest {

    /** What the page does: _h5bridge.call(method, argJson). */
    public static String callBridge(WebView view, String method, String argJson) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(H5WebView.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // This lets the invoke below work even when the bridge object's class is not public.
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, argJson);
    }

    public static class Api {
        @JavascriptInterface
        public String echo(Object params) {
            return ((JSONObject) params).optString("a");
        }

        @JavascriptInterface
        public void later(Object params, Callback<String> cb) {
            cb.onResult("done");
        }

        public String hidden(Object params) {
            return "no";
        }
    }

    @Test
    public void pageCallsReachNamespacedMethodsAndHandlersAnswerBack() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        H5WebView view = new H5WebView(RuntimeEnvironment.getApplication());
        view.addJavascriptObject(new Api(), "api");

        // The data {"a":"x"} reaches echo, and echo's return "x" comes back wrapped as
        // {"code":0,"data":"x"}.
        assertEquals("{\"code\":0,\"data\":\"x\"}", callBridge(view, "api.echo", "{\"data\":{\"a\":\"x\"}}"));
        assertTrue(callBridge(view, "api.hidden", "{\"data\":{}}").startsWith("{\"code\":-1"));
        // Without the "api." prefix the method is not found, so the answer has code -1 even though
        // echo exists in that namespace.
        assertTrue(callBridge(view, "echo", "{\"data\":{}}").startsWith("{\"code\":-1"));

        callBridge(view, "api.later", "{\"data\":{},\"callbackId\":\"cb7\"}");
        // The callbackId "cb7" and the result "done" come back as quoted JSON strings inside the
        // callback call.
        assertEquals("window._h5bridgeCallback&&window._h5bridgeCallback(\"cb7\",\"done\")",
                shadowOf(view).getLastEvaluatedJavascript());

        final AtomicReference<Object> answer = new AtomicReference<>();
        // As the first handler call on this view it gets id 1, which appears in the evaluated
        // script. The page must answer with that id.
        view.callHandler("sum", new Object[]{1, 2}, new ResultCallback<Object>() {
            @Override
            public void onResult(Object result) {
                answer.set(result);
            }
        });
        assertEquals("window._h5bridgeHandle&&window._h5bridgeHandle(\"sum\",[1,2],1)",
                shadowOf(view).getLastEvaluatedJavascript());
        // The page answers with id 1, so the value 3 is routed to the callback registered above.
        callBridge(view, "_h5bridge.returnValue", "{\"data\":{\"id\":1,\"value\":3}}");
        assertEquals(3, answer.get());
    }
}
