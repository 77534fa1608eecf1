package org.cocos2dx.javascript.h5;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;

/**
 * The H5 web view that carries the app's JS API (AppH5JsApi, default namespace).
 */
public class AppH5WebView extends H5WebView {
    private AppH5JsApi appH5JsApi;

    public AppH5WebView(Context context) {
        this(context, null);
    }

    public AppH5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appH5JsApi = new AppH5JsApi(this);
        addJavascriptObject(appH5JsApi, null);
    }

    /**
     * The activity (or other lifecycle owner) the view was inflated in.
     */
    public LifecycleOwner getLifeCycleOwner() {
        Context context = getContext();
        while (!(context instanceof LifecycleOwner) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (LifecycleOwner) context;
    }

    @Override
    public void destroy() {
        if (appH5JsApi != null) {
            appH5JsApi.destroy();
            appH5JsApi = null;
        }
        super.destroy();
    }
}
