/*
 * End-to-end tests of AdvManager and the per-platform directors against the backend and the
 * platform SDKs. Each helper gives a fresh position one plan through AdTestSupport.config, calls
 * the matching show method with a Rec and waits for the callback that ends that show, so tests
 * assert on Rec.events in order. Later tests cover fallback from a failing plan, the VIP and
 * cloud-control flags, and ads loaded ahead and then shown from the cache.
 */
package androidx.appcompat.widget.shadow.xmanager;

import static androidx.appcompat.widget.shadow.xmanager.AdTestSupport.await;
import static androidx.appcompat.widget.shadow.xmanager.AdTestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.shadow.interfaces.AdSDKWrappedListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.AdTestSupport.Rec;
import androidx.appcompat.widget.shadow.xmanager.platform.AdDirectorFactory;
import androidx.appcompat.widget.shadow.xmanager.platform.CsjAdManager;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdDirectorTest {
    private Activity activity;
    /**
     * Every banner and splash renders into this container, which is the activity's content view.
     */
    private LequAdContainer container;

    @Before
    public void setUp() throws Exception {
        activity = AdTestSupport.start();
        container = new LequAdContainer(activity);
        activity.setContentView(container);
    }

    private Rec splash(String adtype, String tagid) {
        // The adtype and tagid go into the position name, so each call configures its own
        // position.
        String pos = "splash-" + adtype + tagid;
        config(pos, adtype, tagid);
        Rec rec = new Rec();
        AdvManager.showSplashAdv(pos, container, rec);
        await(() -> rec.has("show"), rec.events);
        // Advances the main looper clock by six seconds so delayed callbacks after the show, such
        // as end and close, have run before the events are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return rec;
    }

    private Rec banner(String adtype, String tagid) {
        String pos = "banner-" + adtype + tagid;
        config(pos, adtype, tagid);
        Rec rec = new Rec();
        AdvManager.showBanner(pos, container, null, rec);
        // Waits only for the banner entity; tests that need the ad on screen await show
        // themselves.
        await(() -> rec.has("entity"), rec.events);
        return rec;
    }

    private Rec video(String adtype, String tagid) {
        String pos = "video-" + adtype + tagid;
        config(pos, adtype, tagid);
        Rec rec = new Rec();
        AdvManager.showVideo(pos, rec);
        await(() -> rec.has("reward"), rec.events);
        return rec;
    }

    private Rec button(String adtype) {
        config("button-" + adtype, adtype, "1");
        Rec rec = new Rec();
        AdvManager.showAdButton("button-" + adtype, container, rec);
        // The button position is expected to end in error on each platform these tests try.
        await(() -> rec.has("error"));
        return rec;
    }

    private static void pressClose(Dialog dialog) {
        // Relies on the dialog's layout: the close button is the last child of the content root,
        // and the looper is idled after the click so posted callbacks run.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        Button close = (Button) ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void csjAdsShowThroughTheDirector() {
        // A CSJ splash reports load, show, end and close in that order and leaves its view in the
        // container.
        assertEquals(Arrays.asList("load", "show", "end", "close"), splash("toutiaosdk-sdk", "887").events);
        assertTrue(container.getChildCount() > 0);

        Rec banner = banner("toutiaosdk-sdk", "888");
        await(() -> banner.has("show"));
        // One child means the banner replaced the splash view rather than being added beside it.
        assertEquals(1, container.getChildCount());

        assertEquals(Arrays.asList("show", "end", "reward"), video("toutiaosdk-sdk", "945").events);

        config("cp", "toutiaosdk-sdk", "946");
        Rec interstitial = new Rec();
        AdvManager.showInterstitialAdv("cp", interstitial);
        await(() -> interstitial.has("show"));
        // The interstitial shows in a dialog; closing it yields end but no close event.
        pressClose(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("show", "end"), interstitial.events);

        assertEquals(Collections.singletonList("error"), button("toutiaosdk-sdk").events);
    }

    @Test
    public void csjSplashShowsWithoutListenerOrEarlierLoad() throws Exception {
        config("no-listener", "toutiaosdk-sdk", "887");
        // A director built by hand with no listener must still put the splash into the container.
        AdDirectorFactory.getAdDirector("no-listener").setAdStyle(ADStyle.SPLASH).setLequAdContainer(container)
                .setCommonAdConfig(AdConfigTest.current()).showAd();
        await(() -> container.getChildCount() > 0);

        container.removeAllViews();
        Rec express = new Rec();
        PlanBean plan = GsonUtils.fromJson("{\"adtype\":\"toutiaosdk-sdk\",\"tagid\":\"889\",\"weight\":1}", PlanBean.class);
        // CsjAdManager is called directly, with a plan parsed from JSON and no earlier load, and
        // must add exactly one view.
        new CsjAdManager().loadAndplaySplashAd(plan, true, container, new AdSDKWrappedListener(express));
        await(() -> express.has("show"), express.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void gdtAdsShowThroughTheDirector() {
        Rec splash = splash("gdtsdk-sdk", "4001");
        // Unlike CSJ, a GDT splash reports no end event.
        assertEquals(Arrays.asList("load", "show", "close"), splash.events);

        Rec banner = banner("gdtsdk-sdk", "4003");
        // The entity arrives before show and carries the plan's adtype as its type.
        assertEquals("gdtsdk-sdk", banner.entity.getType());
        await(() -> banner.has("show"));
        // The GDT banner's title view comes from the bizlib layout, so its id is taken from that R
        // class.
        TextView title = container.findViewById(com.lanrorex.bizlib.R.id.text_title);
        assertEquals("GDT ad 4003", title.getText().toString());

        assertEquals(Arrays.asList("load", "show", "end", "reward"), video("gdtsdk-sdk", "4002").events);
        button("gdtsdk-sdk");
    }

    @Test
    public void googleAdsShowThroughTheDirector() {
        // Google tag ids contain a slash; this splash opens in a dialog that pressClose dismisses.
        config("g-splash", "googlesdk-sdk", "ca/1");
        Rec splash = new Rec();
        AdvManager.showSplashAdv("g-splash", container, splash);
        await(() -> splash.has("show"));
        pressClose(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("load", "show", "end", "close"), splash.events);

        Rec banner = banner("googlesdk-sdk", "ca/2");
        await(() -> banner.has("show"));
        assertEquals("googlesdk-sdk", banner.entity.getType());

        // A Google video reports no end before the reward.
        assertEquals(Arrays.asList("load", "show", "reward"), video("googlesdk-sdk", "ca/3").events);
        button("googlesdk-sdk");
    }

    @Test
    public void ownAdComesFromTheBackend() {
        // zdzj plans are the app's own ads served by the backend; by the time the helper has the
        // entity, load has also fired.
        Rec banner = banner("zdzj", "zdzj-banner-1");
        assertEquals("Panda Party", banner.entity.getBannerTitle());
        assertEquals("zdzj", banner.entity.getType());
        assertTrue(banner.has("load"));
        assertEquals(1, container.getChildCount());
        ImageView material = (ImageView) container.getChildAt(0);
        // The own banner is one ImageView whose drawable loads asynchronously; the ratio is then
        // checked by cross-multiplying, e.g. 1600 by 900 gives 16·900 = 9·1600 = 14400, which
        // avoids integer division.
        await(() -> material.getDrawable() != null);
        // the material image that the backend serves, 16:9
        assertEquals(16 * material.getDrawable().getIntrinsicHeight(), 9 * material.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failingPlanFallsThroughToTheNext() {
        Map<ADStyle, PlanBean> local = new HashMap<>();
        // A local VIDEO plan for GDT 4002 is the fallback when the configured plan fails.
        local.put(ADStyle.VIDEO, GsonUtils.fromJson("{\"adtype\":\"gdtsdk-sdk\",\"tagid\":\"4002\",\"weight\":1}", PlanBean.class));
        AdvManager.setupLocalAd(local);
        // The CSJ plan with an empty tag fails, and the video still reaches reward through the
        // local plan without any error.
        Rec rec = video("toutiaosdk-sdk", "");
        assertFalse(rec.has("error"));

        Rec none = new Rec();
        config("none", "toutiaosdk-sdk", "");
        // The local map holds no banner plan, so the same empty-tag failure ends in error.
        AdvManager.showBanner("none", container, null, none);
        await(() -> none.has("error"));
    }

    @Test
    public void vipModeAndCloudControlIntercept() {
        AdvManager.isVipMode = true;
        Rec vip = new Rec();
        // With VIP on, both calls report vip at once, even though the position vip has no config.
        AdvManager.showSplashAdv("vip", container, vip);
        AdvManager.showInterstitialAdv("vip", vip);
        assertEquals(Arrays.asList("vip", "vip"), vip.events);

        AdvManager.isVipMode = false;
        AdvManager.isCloudControl = true;
        // Under cloud control the banner still delivers its entity, which the helper waits for,
        // yet the container ends up hidden.
        Rec banner = banner("gdtsdk-sdk", "cc");
        assertEquals(View.GONE, container.getVisibility());
        config("cc", "gdtsdk-sdk", "cc");
        Rec video = new Rec();
        AdvManager.showVideo("cc", video);
        // A cloud-controlled video reports close first instead of showing.
        assertEquals("close", video.events.get(0));

        config("cc-cp", "toutiaosdk-sdk", "946");
        Rec interstitial = new Rec();
        AdvManager.showInterstitialAdv("cc-cp", interstitial);
        // Idling runs any posted work; the interstitial closes without ever opening a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("close"), interstitial.events);
        assertNull(ShadowDialog.getLatestDialog());

        // hideSplashAndBanner turns the video result into error, and the banner gets error with no
        // view added.
        AdvManager.hideSplashAndBanner = true;
        Rec hidden = new Rec();
        AdvManager.showVideo("cc", hidden);
        assertEquals("error", hidden.events.get(0));
        container.removeAllViews();
        config("cc-banner", "gdtsdk-sdk", "4003");
        Rec hiddenBanner = new Rec();
        AdvManager.showBanner("cc-banner", container, null, hiddenBanner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("error"), hiddenBanner.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void loadedAdIsCachedAndShownNext() {
        // One banner plan for each kind of ad: CSJ, the app's own zdzj ad and GDT.
        String[][] plans = {{"toutiaosdk-sdk", "777"}, {"zdzj", "zdzj-banner-1"}, {"gdtsdk-sdk", "4004"}};
        for (String[] plan : plans) {
            String pos = "cached-" + plan[0];
            config(pos, plan[0], plan[1]);
            AdResult[] result = new AdResult[1];
            // Code 0 on the observed result is taken as a successful load.
            AdvManager.loadAd(pos, ADStyle.BANNER).observeForever(r -> result[0] = r);
            await(() -> result[0] != null, plan[0]);
            assertEquals(0, result[0].getCode());

            // Resetting the positions means the show below can only draw on the ad loaded above.
            AdvManager.init(Collections.emptyList());
            container.removeAllViews();
            Rec rec = new Rec();
            AdvManager.showBanner(pos, container, null, rec);
            await(() -> container.getChildCount() > 0, plan[0] + rec.events);
            View ad = container.getChildAt(0);
            // The own ad renders as an ImageView, the CSJ ad as a TextView itself, and the GDT ad
            // holds its title inside a layout.
            if (ad instanceof ImageView) {
                await(() -> ((ImageView) ad).getDrawable() != null);
            } else {
                TextView text = ad instanceof TextView ? (TextView) ad : ad.findViewById(com.lanrorex.bizlib.R.id.text_title);
                assertEquals(plan[0].startsWith("gdt") ? "GDT ad 4004" : "CSJ ad 777", text.getText().toString());
            }
        }

        config("cached-video", "toutiaosdk-sdk", "945");
        AdResult[] loaded = new AdResult[1];
        // The video is loaded ahead as well, so its show reports show, end and reward without a
        // load event.
        AdvManager.loadAd("cached-video", ADStyle.VIDEO).observeForever(r -> loaded[0] = r);
        await(() -> loaded[0] != null);
        Rec video = new Rec();
        AdvManager.showVideo("cached-video", video);
        await(() -> video.has("reward"), video.events);
        assertEquals(Arrays.asList("show", "end", "reward"), video.events);
    }
}
