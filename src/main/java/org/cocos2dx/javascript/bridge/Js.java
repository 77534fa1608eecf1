package org.cocos2dx.javascript.bridge;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls into the game: builds the call text and hands it to the engine to evaluate on its GL
 * thread. call() reaches a function of the game's bridge object (BridgeConstants.BRIDGE_NAME),
 * callGlobal() a global one; an argument goes over as a string literal, e.g.
 * {@code JSToNative.cb("{\"code\":0}")}.
 */
public class Js {

    public static void call(String func) {
        callGlobal(BridgeConstants.BRIDGE_NAME + "." + func);
    }

    public static void call(String func, String arg) {
        callGlobal(BridgeConstants.BRIDGE_NAME + "." + func, arg);
    }

    public static void callGlobal(String func) {
        eval(func + "()");
    }

    public static void callGlobal(String func, String arg) {
        eval(func + "(" + JSONObject.quote(arg) + ")");
    }

    /** System events (network, app show/hide) go to the bridge object's onSystemEvent. */
    public static void sendSystemEvent(String name) {
        call("onSystemEvent", name);
    }

    private static void eval(final String script) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
