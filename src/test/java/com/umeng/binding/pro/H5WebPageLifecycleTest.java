package com.umeng.binding.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5WebPageLifecycleTest {

    @Test
    public void showAndHideCallThePageHandlers() {
        Utils.init(RuntimeEnvironment.getApplication());
        H5WebView view = new H5WebView(RuntimeEnvironment.getApplication());
        WebPageLifecycle lifecycle = new WebPageLifecycle(view);

        lifecycle.onPageShow();
        assertEquals("window._h5bridgeHandle&&window._h5bridgeHandle(\"onShow\",[{}],1)",
                shadowOf(view).getLastEvaluatedJavascript());
        lifecycle.onPageHide();
        assertEquals("window._h5bridgeHandle&&window._h5bridgeHandle(\"onHide\",[{}],2)",
                shadowOf(view).getLastEvaluatedJavascript());
    }
}
