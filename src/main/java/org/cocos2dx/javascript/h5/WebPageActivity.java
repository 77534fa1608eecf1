/*
 * Shows a web page in a WebView under a title bar that both the launch intent and the page itself
 * can configure. handleIntent applies the intent's URL, titles, sub-URL and page name, then starts
 * loading behind a loading dialog that onLoadFinish dismisses. onNewIntent repeats this for later
 * intents. The page reaches the title bar and can close the activity through AppWebApi, registered
 * as "webpage". The right button closes an ad page or loads the sub-URL, which the intent and
 * setTitleBar both write. A load error shows an error view whose reset reloads the page.
 */
package org.cocos2dx.javascript.h5;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.hjq.bar.OnTitleBarListener;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;
import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ActivityWebBinding;

import org.cocos2dx.javascript.BaseActivity;
import org.cocos2dx.javascript.biz.PageErrorView;
import org.json.JSONObject;

public class WebPageActivity extends BaseActivity implements H5WebView.WebViewListener {
    public static final String PARAM_URL = "url";
    /**
     * Intent extras read by handleIntent; PAGE_NAME overrides the name getPageName reports.
     */
    public static final String PARAM_SUBURL = "suburl";
    public static final String PARAM_SUBTITLE = "subtitle";
    public static final String PARAM_TITLE = "title";
    public static final String PAGE_NAME = "pageName";
    /**
     * H5 页面类型
     */
    public static final String PAGE_TYPE = "type";
    private ActivityWebBinding binding;
    private AppWebApi appWebApi;
    /**
     * Replaced by the intent's pageName only when that value is non-empty.
     */
    private String pageName = "WebPageActivity";
    /**
     * URL from the last handled intent; the error view's reset checks it before reloading.
     */
    private String currentUrl = "";

    /**
     * True when the URL contains "isAd=true"; it turns the right button into a close button.
     */
    private boolean isAdPage = false;


    @Override
    public String getPageName() {
        return pageName;
    }

    /**
     * Uses binding and appWebApi, so it must run only after onCreate has set them.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra(PARAM_URL);
            String subTitleParam = intent.getStringExtra(PARAM_SUBTITLE);
            String subUrl = intent.getStringExtra(PARAM_SUBURL);
            String title = intent.getStringExtra(PARAM_TITLE);
            String pageName = intent.getStringExtra(PAGE_NAME);

            if (ObjectUtils.isNotEmpty(pageName)) {
                this.pageName = pageName;
            }
            binding.webTitleBar.setTitle(title);
            binding.webTitleBar.setRightTitle(subTitleParam);
            currentUrl = url;

            if (ObjectUtils.isNotEmpty(currentUrl)) {
                if (currentUrl.contains("titlebar=false")) {
                    binding.webTitleBar.setVisibility(View.GONE);
                }
                // Recomputed only for a non-empty URL, so an empty one keeps the previous value.
                isAdPage = currentUrl.contains("isAd=true");
                if(isAdPage){
                    binding.webTitleBar.setRightIcon(ResourceUtils.getDrawable(R.drawable.btn_close));
                }
            }

            LogUtils.d("加载网页", url);
            // Dismissed by onLoadFinish when the WebView reports the load finished.
            this.showLoadingDialog();
            binding.h5Webview.loadUrl(url);
            // Overwrites any sub-URL set earlier by setTitleBar; a null or empty value makes a
            // non-ad right click do nothing.
            appWebApi.subUrl = subUrl;
        }
    }

    /**
     * Object the page calls under the name "webpage". It is an inner class so it can reach binding
     * and finish. Its subUrl is shared with the title bar's right-click handler.
     */
    public class AppWebApi {
        private String subUrl;

        @JavascriptInterface
        @Keep
        public void setTitleBar(final Object params) {
            LogUtils.e("--AppWebApi---" + GsonUtils.toJson(params));
            // JavascriptInterface methods are called on a WebView background thread, so view
            // changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // params must be a JSONObject, or the cast throws inside the runnable.
                    JSONObject json = (JSONObject) params;
                    // display defaults to true, so a payload without it shows the bar.
                    boolean isShow = json.optBoolean("display", true);
                    binding.webTitleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        // A missing "title" object leaves the current title as is, while a missing
                        // "subTitle" clears the right text.
                        TitleBarBean titleBarBean = getTitleBarBean(json, "title");
                        if (titleBarBean != null) {
                            binding.webTitleBar.setTitle(titleBarBean.text);
                            // Colours apply only if parseable; e.g. "#FF0000" is applied,
                            // "reddish" is skipped.
                            if (isColor(titleBarBean.color)) {
                                binding.webTitleBar.setTitleColor(Color.parseColor(titleBarBean.color));
                            }
                            if (isColor(titleBarBean.backgroundColor)) {
                                binding.webTitleBar.setBackgroundColor(Color.parseColor(titleBarBean.backgroundColor));
                            }
                        }

                        TitleBarBean subTitleBar = getTitleBarBean(json, "subTitle");
                        if (subTitleBar != null) {
                            binding.webTitleBar.setRightTitle(subTitleBar.text);
                            if (isColor(subTitleBar.color)) {
                                binding.webTitleBar.setRightColor(Color.parseColor(subTitleBar.color));
                            }
                            if (isColor(subTitleBar.arrowColor)) {
                                tintLeftIcon(Color.parseColor(subTitleBar.arrowColor));
                            }
                            if (ObjectUtils.isNotEmpty(subTitleBar.theme)) {
                                // "dark" passes true to setStatusBarLightMode; any other non-empty
                                // theme, such as "light", passes false.
                                boolean isDark = TitleBarBean.THEME_DARK.equals(subTitleBar.theme);
                                BarUtils.setStatusBarLightMode(WebPageActivity.this, isDark);
                            }
                            // An absent "url" gives "", which stops later non-ad right clicks from
                            // loading anything.
                            subUrl = subTitleBar.url;
                        } else {
                            binding.webTitleBar.setRightTitle("");
                        }
                    }
                }
            });
        }

        /**
         * 解析json数据得到TitleBarBean，首先取字符串key的值解析成json对应TitleBarBean数据
         */
        private TitleBarBean getTitleBarBean(final JSONObject json, String key) {
            // optJSONObject returns null when the key is missing or not an object.
            JSONObject jsonObject = json.optJSONObject(key);
            if (jsonObject == null) {
                return null;
            }
            TitleBarBean titleBarBean = new TitleBarBean(
                    jsonObject.optString("text"), jsonObject.optString("url"),
                    jsonObject.optString("color"), jsonObject.optString("backgroundColor"));

            titleBarBean.arrowColor = jsonObject.optString("arrowColor");
            // optString gives "" when absent, which replaces the THEME_DARK default, so the theme
            // check skips the status bar.
            titleBarBean.theme = jsonObject.optString("theme");
            return titleBarBean;
        }

        /**
         * Whether Color.parseColor takes the page's colour string; an empty or unknown one is
         * left unapplied.
         */
        private boolean isColor(String color) {
            // Empty strings are rejected before parsing, because parseColor throws on them.
            if (ObjectUtils.isEmpty(color)) {
                return false;
            }
            try {
                Color.parseColor(color);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        @JavascriptInterface
        @Keep
        public void closePage(Object params) {
            // params are ignored; the page closes regardless of the payload.
            finish();
        }

        class TitleBarBean {
            /**
             * 主题风格 深色
             */
            public static final String THEME_DARK = "dark";
            /**
             * 主题风格 浅色
             */
            public static final String THEME_LIGHT = "light";
            public String arrowColor;
            public String theme = THEME_DARK;
            public String text;
            public String url;
            public String color;
            public String backgroundColor;


            public TitleBarBean(String text, String url, String color, String backgroundColor) {
                this.text = text;
                this.url = url;
                this.color = color;
                this.backgroundColor = backgroundColor;
            }
        }
    }

    /**
     * Tints the title bar's left icon drawable in place with the given colour.
     */
    private void tintLeftIcon(@ColorInt int color) {
        Drawable drawable = binding.webTitleBar.getLeftIcon();
        DrawableCompat.setTint(drawable, color);
    }

    @Override
    public void onBackPressed() {
        // While the bar shows, the back key acts like the left button (history back or finish);
        // when it is hidden, base handling applies and WebView history is skipped.
        if (binding.webTitleBar.getVisibility() == View.VISIBLE) {
            binding.webTitleBar.getLeftView().performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 开启wevView多进程数据隔离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!ProcessUtils.isMainProcess()) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        appWebApi = new AppWebApi();
        tintLeftIcon(ColorUtils.getColor(R.color.title_bar_back_dark));
        // Registered before handleIntent loads the URL, so the page can call it from the start.
        binding.h5Webview.addJavascriptObject(appWebApi, "webpage");
        binding.webTitleBar.setLineVisible(false);
        binding.webTitleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.webTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Walks back through WebView history first and closes only when none is left.
                if (binding.h5Webview.canGoBack()) {
                    binding.h5Webview.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // On an ad page the right button closes the activity; otherwise it loads the
                // sub-URL in the same WebView.
                if(isAdPage){
                    finish();
                }else {
                    if (ObjectUtils.isNotEmpty(appWebApi.subUrl)) {
                        binding.h5Webview.loadUrl(appWebApi.subUrl);
                    }
                }
            }
        });

        binding.h5Webview.setWebViewListener(this);
        // Runs last because it needs binding, appWebApi and the listener in place.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFinish(WebView view) {
        dismissLoadingDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-applies the new intent's titles and URL, replacing pageName only if
        // the new one is non-empty.
        handleIntent(intent);
    }

    @Override
    public void onPageLoadError(WebView view) {
        binding.llEmpty.setViewVisible();
        // A new reset listener is set on each error. With an empty currentUrl, reset does nothing
        // and the error view stays.
        binding.llEmpty.setOnResetClickListener(new PageErrorView.OnResetClickListener() {
            @Override
            public void onReset() {
                if (!TextUtils.isEmpty(currentUrl)) {
                    // reload repeats the WebView's current page, which may be a later page than
                    // currentUrl.
                    binding.h5Webview.reload();
                    binding.llEmpty.setViewGone();
                }
            }
        });
    }
}
