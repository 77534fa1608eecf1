/*
 * Forwards the host lifecycle's pause and resume to the game as onAppHide and onAppShow system
 * events through Js.sendSystemEvent. The observer is registered in the constructor and removed by
 * destroy, which CocosBridge.start calls before replacing the helper.
 */
package org.cocos2dx.javascript.bridge.helper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

import org.cocos2dx.javascript.bridge.BridgeConstants;
import org.cocos2dx.javascript.bridge.Js;

public class CocosLifeCycleHelper  implements LifecycleObserver {

    private Lifecycle mLifeCycle;

    public CocosLifeCycleHelper(Lifecycle lifecycle){
         mLifeCycle=lifecycle;
        // A null lifecycle leaves the helper unregistered, so it sends no events.
        if(mLifeCycle!=null){
           mLifeCycle.addObserver(this);
        }
    }

    public void destroy(){
        if(mLifeCycle!=null){
            mLifeCycle.removeObserver(this);
        }
    }
    private static final String TAG = "CocosApi";
    //生命周期
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void callOnPageHide() {
        LogUtils.dTag(TAG, "onAppHide");
        Js.sendSystemEvent(BridgeConstants.SYSTEM_EVENT_APP_HIDE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void callOnPageShow() {
        LogUtils.dTag(TAG, "onAppShow");
        Js.sendSystemEvent(BridgeConstants.SYSTEM_EVENT_APP_SHOW);
    }
}
