/*
 * Routes a JSON message from the game to a public CocosApi method chosen by the message's "method"
 * name, using reflection. It answers at once with a JSON status string. Methods that also take a
 * CocosCompletionHandler run later on the UI thread, and their outcome reaches the game through
 * the static evaluate helpers, keyed by the caller's callback id. init must run before
 * postMessage. Until then, and after destroy, every message gets the default "method undefined"
 * reply.
 */
package org.cocos2dx.javascript.bridge.old;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ThreadUtils;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.Js;
import org.cocos2dx.javascript.bridge.old.api.CocosApi;
import org.json.JSONException;
import org.json.JSONObject;

public class CocosBridgeHelper {
    /** The function of the game's bridge object that dispatches async results by callback id. */
    private static final String JS_CALLBACK = "onNativeCallback";

    /**
     * Wraps message in a failure envelope with code -1 and an empty data object, then delivers it
     * through the same game callback path as a success.
     */
    public static void evaluateFail(int callBackId, String message, boolean isRemove) {
        String fail = "{\"code\": -1,\"message\": \"" + message + "\",\"data\": {}}";
        evaluateJavascript(callBackId, fail, isRemove);
    }

    /**
     * Hands an async result to the game's callback for callBackID; isRemove tells the game to drop
     * that callback afterwards.
     */
    public static void evaluateJavascript(int callBackID, String result, final boolean isRemove) {
        // result is spliced in as raw JSON text, so it must already be a JSON value; e.g. id 7,
        // result {"a":1}, isRemove false sends {"callbackId":7,"isRemove":false,"result":{"a":1}}.
        Js.call(JS_CALLBACK, "{\"callbackId\":" + callBackID + ",\"isRemove\":" + isRemove
                + ",\"result\":" + result + "}");
    }

    /**
     * Set by init and cleared by destroy; while null, postMessage returns the default reply.
     */
    private CocosApi mCocosApi;

    public void destroy() {
        // The null check lets destroy be called repeatedly or before init.
        if (mCocosApi != null) {
            mCocosApi.destroy();
            mCocosApi = null;
        }
    }

    /**
     * Must run before postMessage; ties the new CocosApi's lifecycle helper to the given
     * Lifecycle.
     */
    public void init(Lifecycle lifecycle) {
        this.mCocosApi = new CocosApi();

        mCocosApi.attachToLifeCycle(lifecycle);
    }

    /**
     * Starting reply for every message, holding the "method undefined" code and message; later
     * steps overwrite it only when a method is found and invoked.
     */
    private JSONObject getDefault() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", BridgeConstants.CODE_METHOD_UNDEFINED);
            result.put("message", BridgeConstants.MESSAGE_METHOD_UNDEFINED);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * 按 message 中的 method 名称，通过反射调用 CocosApi 中对应的方法
     *
     * @param message    {"method":"getCache","isRemove":false,...}
     * @param callBackID 异步回调的编号
     * @return 调用结果的 json 字符串
     */
    public String postMessage(String message, final int callBackID) {
        JSONObject result = getDefault();
        try {
            final JSONObject messageJson = new JSONObject(message);
            // optString yields "" when "method" is absent, so no method matches and the default
            // reply is returned.
            String methodName = messageJson.optString("method");
            final boolean isRemove = messageJson.optBoolean("isRemove");
            // A local copy keeps the async runnable on this instance even if destroy clears the
            // field before it runs.
            final CocosApi cocosApi = this.mCocosApi;
            if (cocosApi == null) {
                return result.toString();
            }

            Method targetMethod = null;
            boolean isAsyncMethod = false;

            //异步方法
            try {
                // The async signature is tried first, so a name declared in both forms resolves to
                // the async one; getMethod only finds public methods.
                targetMethod = CocosApi.class.getMethod(methodName, JSONObject.class, CocosCompletionHandler.class);
                isAsyncMethod = true;
            } catch (Exception ignored) {
                try {
                    // Falls back to the synchronous signature taking only the JSONObject.
                    targetMethod = CocosApi.class.getMethod(methodName, JSONObject.class);
                } catch (Exception e) {

                }
            }

            if (targetMethod == null) {
                return result.toString();
            }

            targetMethod.setAccessible(true);
            try {
                if (!isAsyncMethod) { //没有回调
                    // The return value becomes "data"; for a void method it is null, and
                    // JSONObject.put with null removes the key, so the reply has no data.
                    Object response = targetMethod.invoke(cocosApi, messageJson);
                    result.put("code", BridgeConstants.CODE_SUCCESS);
                    result.put("message", BridgeConstants.MESSAGE_SUCCESS);
                    result.put("data", response);
                    return result.toString();
                } else {
                    final Method asyncMethod = targetMethod;
                    // The call is deferred to the UI thread, so this reply only confirms dispatch;
                    // the real result arrives later with the same callBackID and isRemove.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                asyncMethod.invoke(cocosApi, messageJson, new CocosCompletionHandler<String>() {
                                    @Override
                                    public void fail(String message) {
                                        CocosBridgeHelper.evaluateFail(callBackID, message, isRemove);
                                    }

                                    @Override
                                    public void success(String message) {
                                        CocosBridgeHelper.evaluateJavascript(callBackID, message, isRemove);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The synchronous reply has already gone out, so a reflection
                                // failure here can only reach the game as an async failure.
                                CocosBridgeHelper.evaluateFail(callBackID, "error", isRemove);
                            }
                        }
                    });
                    // Dispatch succeeded; the reply carries no data.
                    result.put("code", BridgeConstants.CODE_SUCCESS);
                    result.put("message", BridgeConstants.MESSAGE_SUCCESS);
                }

            } catch (Exception e) {
                e.printStackTrace();
                result.put("code", -1);
                // Reflection wraps a thrown exception in InvocationTargetException, so its cause
                // names the method's own error rather than the wrapper.
                result.put("message", String.valueOf(e.getCause() == null ? e : e.getCause()));
            }
        } catch (JSONException e) {
            // A message that is not valid JSON falls through to the default reply.
            e.printStackTrace();
        }
        return result.toString();
    }
}
