/*
 * Robolectric tests of three banner views: each is attached to an activity, given the position
 * that AdTestSupport.config points at one GDT plan, and checked for the rendered ad and for the
 * fallback layout once VIP mode is on. Listener callbacks are recorded in calls, and closeTip
 * decides which tip view the close button gets.
 */
package androidx.appcompat.widget.shadow.view;

import static androidx.appcompat.widget.shadow.xmanager.AdTestSupport.await;
import static androidx.appcompat.widget.shadow.xmanager.AdTestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.shadow.xmanager.AdTestSupport;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.lanrorex.panda.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBannerViewsTest {
    private Activity activity;
    /**
     * Listener callbacks append names here; tests then wait on or assert its contents.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null unless a test sets it; every listener built by bannerListener returns it from
     * onShowAdCloseTip.
     */
    private View closeTip;

    @Before
    public void setUp() throws Exception {
        activity = AdTestSupport.start();
        // Every test uses the position views with GDT tag 4003.
        config("views", "gdtsdk-sdk", "4003");
    }

    /**
     * Wraps the view in a full-width LinearLayout and makes that the activity's content, so the
     * view is attached and laid out as it would be on screen.
     */
    private <V extends View> V attach(V view) {
        LinearLayout root = new LinearLayout(activity);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        return view;
    }

    private BannerAdv.OnAdvBannerListener bannerListener() {
        return new BannerAdv.OnAdvBannerListener() {
            public boolean onShowAdvFun() { return false; }
            public void onDfFun(TextView tvTitle, ImageView imgLogo) { calls.add("default"); }
            public void onLogFun() { }
            public View onShowAdCloseTip(BannerAdv bannerAdv) { return closeTip; }
            public int getVipDisplayHeight() { return 12; }
        };
    }

    @Test
    public void bannerAdvShowsTheAdAndFallsBackForVip() {
        BannerAdv banner = attach(new BannerAdv(activity));
        banner.initAdv("views", bannerListener());
        // The test takes the close button turning visible as the sign that the ad has rendered.
        await(() -> banner.binding.closeView.getVisibility() == View.VISIBLE);
        assertEquals("GDT ad 4003", banner.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, banner.binding.logoImage.getVisibility());
        // Clicking close with no tip view hides the whole banner layout.
        banner.binding.closeView.performClick();
        assertEquals(View.GONE, banner.binding.bannerLayout.getVisibility());

        // A static flag; AdTestSupport.start clears it before the next test.
        AdvManager.isVipMode = true;
        // Initialising again under VIP hides the banner layout and shows the divider instead of an
        // ad.
        banner.initAdv("views", bannerListener());
        assertEquals(View.GONE, banner.binding.bannerLayout.getVisibility());
        assertEquals(View.VISIBLE, banner.binding.dividerView.getVisibility());
    }

    @Test
    public void bannerAdvShowsTheAdAgainAfterACloseTip() {
        closeTip = new TextView(activity);
        BannerAdv banner = attach(new BannerAdv(activity));
        banner.initAdv("views", bannerListener());
        await(() -> banner.binding.closeView.getVisibility() == View.VISIBLE);
        // With a tip view set, close hides only the ad content rather than the whole banner.
        banner.binding.closeView.performClick();
        assertEquals(View.GONE, banner.binding.adContentLayout.getVisibility());

        // A second initAdv shows the content again and leaves the tip layout empty.
        banner.initAdv("views", bannerListener());
        assertEquals(View.VISIBLE, banner.binding.adContentLayout.getVisibility());
        assertEquals(0, banner.binding.closeTipLayout.getChildCount());
    }

    @Test
    public void minBannerAdvShowsTheAd() {
        MinBannerAdv banner = attach(new MinBannerAdv(activity));
        banner.initAdv("views", new MinBannerAdv.OnAdvBannerListener() {
            public boolean onShowAdvFun() { return false; }
            public void onDfFun(RelativeLayout layout, TextView text, ImageView logo) { calls.add("default"); }
            public void onSuccess() { calls.add("filled"); }
            public void onFail() { }
            public void onLogFun() { }
        });
        // Waits for onSuccess, since this listener gets no view to poll.
        await(() -> calls.contains("filled"));
        assertEquals(View.VISIBLE, banner.binding.gdtLabel.getVisibility());
        assertTrue(banner.binding.adContainer.getChildCount() > 0);
    }

    @Test
    public void fullScreenBannerAdvShowsTheAdAndClosesForVip() {
        FullScreenBannerAdv.OnAdvBannerListener listener = new FullScreenBannerAdv.OnAdvBannerListener() {
            public boolean onShowAdvFun() { return false; }
            public void onDfFun(TextView nameText, TextView contentText, TextView infoText, ImageView logoImage, ImageView appLogoImage) { calls.add("default"); }
            public void onError() { }
            public void onLogFun() { }
            public void onClose() { calls.add("close"); }
        };
        FullScreenBannerAdv banner = attach(new FullScreenBannerAdv(activity));
        banner.initAdv("views", listener);
        TextView info = banner.findViewById(R.id.info_text);
        // The info text changes once the native ad has been bound, so the test polls for that
        // text.
        await(() -> "Stand-in native ad".equals(info.getText().toString()));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.logo_image).getVisibility());

        AdvManager.isVipMode = true;
        // Under VIP the view hides itself and calls onClose on the listener.
        banner.initAdv("views", listener);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(calls.contains("close"));
    }
}
