/*
 * Shared constants for the game-to-native bridge: the bridge name, JSON keys read from the game's
 * parameter objects, result codes and messages, and the names of system events pushed to the game.
 */
package org.cocos2dx.javascript.bridge;

public class BridgeConstants {


    public static final String BRIDGE_NAME = "JSToNative";

    public static final String JSAPI_ALIAS_AD = "ad";

    /**
     * These keys are looked up with JSONObject.opt* in the helpers, so an absent key gives an
     * empty string or a default rather than an error.
     */
    public static final String JSON_KEY_CALLBACK = "callback";
    public static final String JSON_KEY_CONTENT = "content";
    public static final String JSON_KEY_CANCELABLE = "cancelable";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_METHOD = "method";
    public static final String JSON_KEY_FAIL_CALLBACK = "failCallback";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_MESSAGE = "message";
    public static final String JSON_KEY_DATA = "data";
    public static final String JSON_KEY_PIC = "pic";
    public static final String JSON_KEY_CODE = "code";


    //错误code
    public static final int CODE_SUCCESS = 0;
    public static final String MESSAGE_SUCCESS = "success";
    public static final int CODE_METHOD_UNDEFINED = 2;
    public static final String MESSAGE_METHOD_UNDEFINED = "method undefined";


    //h5事件
    //系统事件触发
    public static final String SYSTEM_EVENT_NETWORK_CONNECTED = "networkConnected";
    public static final String SYSTEM_EVENT_NETWORK_DISCONNECTED = "networkDisconnected";
    /**
     * CocosLifeCycleHelper sends these hide and show names on lifecycle pause and resume.
     */
    public static final String SYSTEM_EVENT_APP_HIDE = "onAppHide";
    public static final String SYSTEM_EVENT_APP_SHOW = "onAppShow";

}
