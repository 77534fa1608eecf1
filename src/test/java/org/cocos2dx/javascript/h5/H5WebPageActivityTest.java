/*
 * Robolectric tests of WebPageActivity. open() builds the intent through Navigator and starts the
 * activity from it, then keeps the title bar and the H5WebView. Page events such as onPageFinished
 * and onReceivedError are fired by hand on the shadow's WebViewClient. Bridge calls from the page
 * are made through H5WebViewTest.callBridge. tearDown relies on every test calling open() first,
 * since the controller is only set there.
 */
package org.cocos2dx.javascript.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hjq.bar.TitleBar;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebView;
import com.lanrorex.basebiz.hybird.dsbridge.H5WebViewTest;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.Navigator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class H5WebPageActivityTest {
    private WebPageActivity activity;
    private TitleBar bar;
    private H5WebView web;

    private ActivityController<WebPageActivity> controller;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy, so each test's activity is fully
        // torn down.
        controller.pause().stop().destroy();
    }

    private void open(String url) {
        // The arguments are title, subtitle, url and an empty last value; the intent is taken from
        // the started-activity queue rather than built here.
        Navigator.gotoWebPageActivity("Help", "More", url, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebPageActivity.class, intent).setup();
        activity = controller.get();
        bar = activity.findViewById(R.id.web_title_bar);
        web = activity.findViewById(R.id.h5_webview);
    }

    private TextView right() {
        // The subtitle is the title bar's third child, so this depends on TitleBar's child order.
        return (TextView) bar.getChildAt(2);
    }

    @Test
    public void opensWithTitleSubtitleAndUrl() {
        open("http://localhost:18080/help");
        assertEquals("Help", bar.getTitleView().getText().toString());
        assertEquals("More", right().getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("http://localhost:18080/help", shadowOf(web).getLastLoadedUrl());
        // A loading dialog shows until the page reports it has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost:18080/help");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adPageWithoutTitleBarClosesFromTheRightIcon() {
        open("http://localhost:18080/ad?titlebar=false&isAd=true");
        assertEquals(View.GONE, bar.getVisibility());
        // Index 2 of the compound drawables is the right-hand one, so the ad page shows a close
        // icon there.
        assertNotNull(right().getCompoundDrawables()[2]);
        right().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSetsTheTitleBarAndClosesItself() throws Exception {
        open("http://localhost:18080/help");
        H5WebViewTest.callBridge(web, "webpage.setTitleBar", "{\"data\":{"
                + "\"title\":{\"text\":\"Shop\",\"color\":\"#ff0000\",\"backgroundColor\":\"#00ff00\"},"
                + "\"subTitle\":{\"text\":\"Rules\",\"color\":\"#0000ff\",\"url\":\"http://localhost:18080/rules\"}}}");
        assertEquals("Shop", bar.getTitleView().getText().toString());
        assertEquals(Color.RED, bar.getTitleView().getCurrentTextColor());
        // The background colour is read as a ColorDrawable, so the cast fails if another drawable
        // is set.
        assertEquals(Color.GREEN, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals("Rules", right().getText().toString());
        assertEquals(Color.BLUE, right().getCurrentTextColor());
        // Clicking the subtitle loads its url in the same web view.
        right().performClick();
        assertEquals("http://localhost:18080/rules", shadowOf(web).getLastLoadedUrl());
        // A colour the parser does not take is left unapplied; the rest applies.
        H5WebViewTest.callBridge(web, "webpage.setTitleBar", "{\"data\":{"
                + "\"title\":{\"text\":\"Shop\",\"color\":\"reddish\"},\"subTitle\":{\"text\":\"More\"}}}");
        // Red is still the colour set by the previous call.
        assertEquals(Color.RED, bar.getTitleView().getCurrentTextColor());
        assertEquals("More", right().getText().toString());

        H5WebViewTest.callBridge(web, "webpage.setTitleBar", "{\"data\":{\"display\":false}}");
        assertEquals(View.GONE, bar.getVisibility());
        H5WebViewTest.callBridge(web, "webpage.closePage", "{\"data\":{}}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInThePageBeforeFinishing() {
        open("http://localhost:18080/help");
        // While the page can go back, a back press goes back in the page instead of finishing the
        // activity.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndResetReloads() {
        open("http://localhost:18080/help");
        View errorView = activity.findViewById(R.id.ll_empty);
        assertEquals(View.GONE, errorView.getVisibility());
        // The request reports a main-frame load; the error itself is passed as null.
        shadowOf(web).getWebViewClient().onReceivedError(web, new MainFrameRequest(), null);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        errorView.findViewById(R.id.tv_reset).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    /**
     * A fixed WebResourceRequest: a main-frame GET of the help url, with no redirect, no gesture
     * and null headers.
     */
    private static class MainFrameRequest implements WebResourceRequest {
        public Uri getUrl() { return Uri.parse("http://localhost:18080/help"); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return null; }
    }
}
