/*
 * Tests of the static CocosBridge calls the game makes, run against a started AppActivity that is
 * logged in at the BackendServer, which is started once for the class. The app answers the game by
 * evaluating script strings, which gather in Cocos2dxJavascriptJavaBridge.evaluated. answer()
 * polls that list until a call to the named function appears and then parses its JSON argument.
 * startApp, waitFor, answer and find are static so other test classes reuse them. startApp clears
 * the list after login, so only the test's own answers remain.
 */
package org.cocos2dx.javascript.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.AdTestSupport;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.appcompat.widget.shadow.xmanager.platform.AdDirectorFactory;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.api.HabityApiUrl;
import org.cocos2dx.javascript.biz.ADPosDefine;
import org.cocos2dx.javascript.h5.WebPageActivity;
import org.cocos2dx.javascript.view.UserGuideView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The game's CocosBridge calls, with the app started and logged in at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCocosBridgeTest {
    /**
     * The activity startApp returned; it stays null if the start threw, which stop checks.
     */
    private AppActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Before
    public void start() {
        activity = startApp();
    }

    @After
    public void stop() {
        if (activity == null) {
            return; // the start failed; its own error tells why
        }
        // Finishing, then idling the main looper, lets the finish's lifecycle callbacks run before
        // the next test starts a new app.
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app with consent given, so the splash logs in. */
    public static AppActivity startApp() {
        // Written before the activity is built, so the value is already stored when the start
        // reads it.
        KeyValueStore.configStore.put("PRIVATE", "ok");
        // a process has one Application, but the library keeps the first test's, and then finds no
        // top activity for the ads to show in
        Utils.init(RuntimeEnvironment.getApplication());
        // isLogin() alone may hold from an earlier test: wait for this start's own login, whose
        // account event sets the VIP mode that the ad calls read
        boolean[] loggedIn = {false};
        // Any account event sets the flag.
        Observer<UserAccountEvent> login = e -> loggedIn[0] = true;
        // The observer is registered before the activity is built, so a login event fired during
        // setup is not missed.
        AccountManager.getInstance().addObserver(login);
        Robolectric.buildActivity(AppActivity.class).setup();
        // The finally block removes the observer even after a timeout, so it never outlives this
        // start.
        try {
            waitFor(() -> loggedIn[0] && AccountManager.getInstance().isLogin());
        } finally {
            AccountManager.getInstance().removeObserver(login);
        }
        // Scripts evaluated during the start are dropped, so they cannot satisfy a later answer()
        // call.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        return AppActivity.sInstance; // the start may recreate the activity built above
    }

    /**
     * Polls until done holds or 120 s of wall-clock time pass. Each round advances the main
     * looper's clock by 100 ms and sleeps 10 ms of real time so background threads can progress.
     * The final assertion re-checks done, so a condition met in the last round still passes.
     */
    public static void waitFor(BooleanSupplier done) {
        // real time: the first start of a run loads the app's classes slowly
        for (long end = System.currentTimeMillis() + 120_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The argument the app handed to the game's function, once it has been evaluated. */
    public static JSONObject answer(String func) throws Exception {
        // Each answer is a script of the form bridge name, dot, function name, opening
        // parenthesis.
        String prefix = BridgeConstants.BRIDGE_NAME + "." + func + "(";
        waitFor(() -> answers(func) > 0);
        for (String s : Cocos2dxJavascriptJavaBridge.evaluated) {
            if (s.startsWith(prefix)) {
                // The script is the prefix, a quoted JSON string literal, and a closing ")". The
                // code cuts both off and wraps the literal in brackets so JSONArray can unescape
                // it. For example, f("{\"code\":0}") becomes ["{\"code\":0}"], and getString(0)
                // yields {"code":0}. The first match wins, so repeated answers to one function
                // return the earliest.
                return new JSONObject(new JSONArray("[" + s.substring(prefix.length(), s.length() - 1) + "]").getString(0));
            }
        }
        return null;
    }

    @Test
    public void requestPostAndGetAnswerWithTheServersAnswerOrTheError() throws Exception {
        // the video callback needs the account's token, which only the common params carry
        String server = StringUtils.getString(R.string.ad_domain);
        // The first call gives no method key; the second names get explicitly. Both must succeed
        // against the same endpoint.
        CocosBridge.request("{\"url\":\"" + server + "/adv/videoCallback\"}", "onPost");
        CocosBridge.request("{\"url\":\"" + server + "/adv/videoCallback\",\"method\":\"get\"}", "onGet");
        // Nothing listens on port 1 of localhost, so the connection fails and the answer carries
        // the error code.
        CocosBridge.request("{\"url\":\"http://localhost:1/none\"}", "onFail");
        assertEquals(0, answer("onPost").getInt("code"));
        assertEquals(0, answer("onGet").getInt("code"));
        assertEquals(1002, answer("onFail").getInt("code"));
    }

    @Test
    public void showVideoAnswersRewardOrCloseWithoutRewardOrError() throws Exception {
        CocosBridge.showVideo(ADPosDefine.VIDEO, "onReward");
        assertEquals(0, answer("onReward").getInt("code"));
        // The finally block resets the static flag, so later tests do not run in VIP mode.
        AdvManager.isVipMode = true; // a VIP's video closes at once, with no reward
        try {
            CocosBridge.showVideo(ADPosDefine.VIDEO, "onClose");
            assertEquals("close", answer("onClose").getString("message"));
        } finally {
            AdvManager.isVipMode = false;
        }
        AdvManager.setupLocalAd(new HashMap<>()); // no plan for a position with no config
        CocosBridge.showVideo("no-such-position", "onError");
        assertEquals("error", answer("onError").getString("message"));
    }

    /**
     * Counts the evaluated scripts addressed to func; answer() waits on this, and the loading test
     * uses it to prove a single answer.
     */
    private static long answers(String func) {
        return Cocos2dxJavascriptJavaBridge.evaluated.stream()
                .filter(s -> s.startsWith(BridgeConstants.BRIDGE_NAME + "." + func + "(")).count();
    }

    @Test
    public void showLoadingAnswersOnceForItsOwnDialog() throws Exception {
        CocosBridge.showLoading("{\"title\":\"Loading\",\"cancelable\":true}", "cbLoad");
        // The loading dialog is the one most recently shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The payload made the dialog cancelable, so a back press dismisses it and answers cbLoad
        // with code 0.
        loading.onBackPressed();
        assertEquals(0, answer("cbLoad").getInt("code"));

        CocosBridge.showVideo(ADPosDefine.VIDEO, "onReward"); // shows the loading dialog for 5 s
        answer("onReward");
        // Advancing 6 s moves past the video's 5 s loading dialog. cbLoad must still have exactly
        // one answer, so closing another loading dialog does not answer it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, answers("cbLoad"));
    }

    @Test
    public void hiddenBannerLeavesItsContainer() throws Exception {
        // Sets up the position banner-hide with the platform and id arguments shown, so showBanner
        // has a plan to load.
        AdTestSupport.config("banner-hide", "toutiaosdk-sdk", "888");
        CocosBridge.showBanner("banner-hide", "onBanner");
        LequAdContainer banner = AdDirectorFactory.getAdDirector("banner-hide").getLequAdContainer();
        // Waits until an ad view has been attached to the container.
        waitFor(() -> banner.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle(); // the ad reports its show, which locks the container
        CocosBridge.hideBanner("onHidden");
        assertEquals(0, answer("onHidden").getInt("code"));
        // Hiding must remove the ad view from the container, not just answer.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void systemInfoAndCommonParamsCarryTheAppVersion() throws Exception {
        // Both calls return JSON text, which is parsed here.
        assertEquals("1.0.0", new JSONObject(CocosBridge.getSystemInfo()).getString("version"));
        assertEquals("1.0.0", new JSONObject(CocosBridge.getLogParameter()).getString("version"));
    }

    @Test
    public void navigateToOpensGuidePrivacyAndAgreement() {
        CocosBridge.navigateTo("{\"page\":\"guide\"}");
        // The guide page is added to the activity's own view tree, which find searches.
        assertNotNull(find(activity.getWindow().getDecorView(), UserGuideView.class));
        CocosBridge.navigateTo("{\"page\":\"privacy\"}");
        // The privacy page is opened as a started WebPageActivity whose url extra is the privacy
        // address.
        Intent privacy = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(HabityApiUrl.sPrivacyUrl, privacy.getStringExtra("url"));
        CocosBridge.navigateTo("{\"page\":\"agreement\"}");
        assertEquals(HabityApiUrl.sPolicyUrl, shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Depth-first, pre-order search of the view tree. It returns the first view that is an
     * instance of type, checking each view before its children, or null when none matches.
     */
    static <V> V find(android.view.View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void userInfoCarriesTheLoggedInAccount() throws Exception {
        JSONObject info = new JSONObject(CocosBridge.getUserInfo());
        assertEquals(AccountManager.getInstance().getUid(), info.getString("uid"));
        assertEquals(AccountManager.getInstance().getAccountInfo().getNickName(), info.optString("nickname"));
    }

    @Test
    public void configRoundTrips() {
        // With nothing stored under the key, the default comes back.
        assertEquals("on", CocosBridge.getConfig("music", "on"));
        CocosBridge.setConfig("music", "off");
        assertEquals("off", CocosBridge.getConfig("music", "on"));
        CocosBridge.setConfig("lang", "en");
        // A stored value is returned even when the default is null.
        assertEquals("en", CocosBridge.getConfig("lang", null));
    }
}
