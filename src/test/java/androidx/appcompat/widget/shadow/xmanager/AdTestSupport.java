/*
 * Shared start-up for the ad tests: start brings up the backend and the app's ad module and
 * returns a resumed activity, config points a position at one plan, await pumps the main looper
 * until a condition holds, and Rec turns AdShowListener callbacks into an ordered list of event
 * names.
 */
package androidx.appcompat.widget.shadow.xmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean;
import androidx.appcompat.widget.shadow.model.BannerEntity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import org.cocos2dx.javascript.api.ApiConfig;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared set-up of the ad tests: the app's start of the ad module, an activity, a recording listener. */
public class AdTestSupport {

    public static Activity start() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.init();
        // The flags are static, so each start clears what an earlier test may have set.
        AdvManager.isVipMode = false;
        AdvManager.isCloudControl = false;
        AdvManager.hideSplashAndBanner = false;
        AdvManager.initAdv(null);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Gives position the one plan adtype/tagid. */
    public static void config(String position, String adtype, String tagid) {
        // The values are spliced into the JSON unescaped, so a quote or backslash in them would
        // break the parse.
        String json = "[{\"position\":\"" + position + "\",\"onoff\":true,\"plan\":[{\"appid\":\"1\",\"adtype\":\""
                + adtype + "\",\"tagid\":\"" + tagid + "\",\"weight\":100}]}]";
        List<AdvPositionBean> positions = GsonUtils.fromJson(json, new TypeToken<List<AdvPositionBean>>() {}.getType());
        // Each call hands AdvManager a list holding just this one position.
        AdvManager.init(positions);
    }

    public static void await(BooleanSupplier done) {
        await(done, "");
    }

    /** Runs the main looper until done, failing with what (e.g. the events so far) after 10 s. */
    public static void await(BooleanSupplier done, Object what) {
        // The deadline uses the wall clock, since the looper is idled rather than run in real
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out: " + what);
            }
            // Runs work posted to the main looper; the short sleep then gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Records the calls the app's callers wait for. */
    public static class Rec extends AdShowListener<Object> {
        /**
         * Event names in call order, e.g. load, show, end, close for a CSJ splash.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * The last entity passed to getBannerEntity.
         */
        public BannerEntity entity;

        public boolean has(String event) {
            return events.contains(event);
        }

        @Override public void loadSuccess(Object o) { events.add("load"); }
        @Override public void onADShow() { events.add("show"); }
        @Override public void onADEnd() { events.add("end"); }
        @Override public void onADClose() { events.add("close"); }
        @Override public void onADClick() { events.add("click"); }
        /**
         * The parent's handling runs before reward is recorded.
         */
        @Override public void onUserReward() { super.onUserReward(); events.add("reward"); }
        @Override public void showOnError() { events.add("error"); }
        @Override public void showOnVip() { events.add("vip"); }
        @Override public void showOnCloudControl() { events.add("cloud"); }
        @Override public void getBannerEntity(BannerEntity e) { entity = e; events.add("entity"); }
    }
}
