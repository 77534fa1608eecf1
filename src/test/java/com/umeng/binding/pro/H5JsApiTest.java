/*
 * Tests three JavaScript-facing helpers. WebPageLifecycle calls the page's onShow and onHide
 * handlers through H5WebView. ToastBridge shows a toast from a JSON title. JsApiHandler.callApi
 * performs an HTTP request described in JSON and answers through a Callback. The callApi helper
 * keeps running the main looper while it waits, since the answer comes asynchronously.
 */
package com.umeng.binding.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.hybird.dsbridge.Callback;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class H5JsApiTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void lifecycleCallsThePageShowAndHideHandlers() {
        H5WebView view = new H5WebView(RuntimeEnvironment.getApplication());
        WebPageLifecycle lifecycle = new WebPageLifecycle(view);

        lifecycle.onPageShow();
        // Each handler call takes the next id on this view, 1 then 2, and passes an empty object
        // as its only argument.
        assertEquals("window._h5bridgeHandle&&window._h5bridgeHandle(\"onShow\",[{}],1)",
                shadowOf(view).getLastEvaluatedJavascript());
        lifecycle.onPageHide();
        assertEquals("window._h5bridgeHandle&&window._h5bridgeHandle(\"onHide\",[{}],2)",
                shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void toastBridgeShowsItsTitleCentred() throws Exception {
        // The JSON "title" field becomes the toast's text.
        new ToastBridge().show(new JSONObject("{\"title\":\"Saved\"}"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    private static ApiResponse callApi(String params) throws Exception {
        // The AtomicReference carries the answer out of the callback. While it holds null, no
        // answer has arrived yet.
        final AtomicReference<ApiResponse> answer = new AtomicReference<>();
        new JsApiHandler().callApi(new JSONObject(params), new Callback<ApiResponse>() {
            @Override
            public void onResult(ApiResponse result) {
                answer.set(result);
            }
        });
        // Polls up to 200 times, 50 ms apart (about 10 s), running the main looper each time so
        // answers posted to it are delivered. Returns null if none arrived.
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return answer.get();
    }

    @Test
    public void callApiAnswersWithTheServerAnswerOrAnErrorResponse() throws Exception {
        // The first call targets localhost:18080, so the backend is started before it.
        BackendServer.start();
        // The url, method and data fields describe the request. The data carries the device id
        // sent to the login endpoint.
        ApiResponse ok = callApi("{\"url\":\"http://localhost:18080/account/loginVisitor\","
                + "\"method\":\"POST\",\"data\":{\"deviceid\":\"h5-device\"}}");
        assertEquals(0, ok.getCode());
        assertTrue(((Map<?, ?>) ok.getData()).containsKey("login_token"));

        // Even with the connection refused, the callback still receives a response, with a
        // non-zero code.
        ApiResponse failed = callApi("{\"url\":\"http://localhost:1/none\",\"method\":\"get\"}");
        assertNotEquals(0, failed.getCode());
    }
}
