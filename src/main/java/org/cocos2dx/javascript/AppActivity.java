package org.cocos2dx.javascript;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.biz.SplashFragment;
import org.cocos2dx.javascript.bridge.CocosBridge;
import org.cocos2dx.javascript.bridge.old.CocosBridgeHelper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game page (launcher): the engine's game view, a banner slot at the bottom and a UI container
 * over both that holds the splash on start and is cleared when the splash finishes.
 */
public class AppActivity extends BaseActivity {

    public static AppActivity sInstance;

    private FrameLayout uiContainer;
    private LequAdContainer bannerContainer;
    private final CocosBridgeHelper cocosBridgeHelper = new CocosBridgeHelper();

    @Override
    public String getPageName() {
        return "游戏页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        FrameLayout root = new FrameLayout(this);
        root.addView(new Cocos2dxGLSurfaceView(this));
        bannerContainer = new LequAdContainer(this);
        bannerContainer.setVisibility(View.GONE);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        uiContainer = new FrameLayout(this);
        uiContainer.setId(R.id.ui_container);
        root.addView(uiContainer);
        setContentView(root);

        CocosBridge.start(getLifecycle());
        cocosBridgeHelper.init(null); // the old bridge answers postMessage; the new one sends show/hide
        NetworkHelper.startNetworkWatch();
        LiveEventBus.get("SPLASH_FINISH").observe(this, o -> {
            SplashFragment splash = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
            if (splash != null) {
                getSupportFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss(); // the post may come from within the splash's onResume
            }
            hideUIContainerView();
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ui_container, new SplashFragment()).commitNow();
        }
    }

    public void showUIContainerView(View view) {
        uiContainer.removeAllViews();
        uiContainer.addView(view);
        uiContainer.setVisibility(View.VISIBLE);
    }

    public void hideUIContainerView() {
        uiContainer.removeAllViews();
        uiContainer.setVisibility(View.GONE);
    }

    public void showBanner(String key, AdShowListener listener) {
        bannerContainer.setVisibility(View.VISIBLE);
        AdvManager.showBanner(key, bannerContainer, null, listener);
    }

    public void hideBanner() {
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * The loading dialog with a message; onDismiss runs once when it goes, however it goes. A
     * dialog gone that way is dropped, so the next show builds its own.
     */
    public void showLoadingDialog(String title, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        showLoadingDialog(cancelable);
        if (mProgressDialog != null) {
            if (!TextUtils.isEmpty(title)) {
                mProgressDialog.setMessage(title);
            }
            mProgressDialog.setOnDismissListener(dialog -> {
                if (mProgressDialog == dialog) {
                    mProgressDialog = null;
                }
                onDismiss.onDismiss(dialog);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cocosBridgeHelper.destroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
