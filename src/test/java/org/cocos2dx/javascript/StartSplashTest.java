/*
 * Starts the whole app through AppStart.launch against BackendServer and follows the splash from
 * consent through login and the splash ad into the game. Before each test, the config store is
 * cleared, the account is logged out and an observer is registered that records each posted
 * UserAccountEvent type in accountEvents. Every launched controller goes into started, and
 * destroyApps destroys them after the test. Login answers arrive asynchronously, so the tests wait
 * with AppStart.await until AppStart.inGame or AppStart.describe reports the expected state.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.widget.shadow.xmanager.platform.AdDirectorFactory;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.account.bean.AccountInfo;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.lanrorex.basebiz.api.ITApiUrlConfig;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.biz.ADPosDefine;
import org.cocos2dx.javascript.biz.AgreePrivacyDialogNew;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/** The splash inside the launched AppActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartSplashTest {
    /**
     * Holds the eventType of each UserAccountEvent posted since firstRun registered its observer.
     * A copy-on-write list lets the test thread read or clear it while events are being added, and
     * the tests check it with contains or with whole-list equality.
     */
    private final List<Integer> accountEvents = new CopyOnWriteArrayList<>();
    /**
     * Every controller launched in this test, so destroyApps can destroy each one whether the test
     * passed or not.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Started once for the class, so all the tests share one backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void firstRun() {
        // the library keeps the first test's Application; bound to this one, it sees this test's
        // activities go, and the next start recreates none of them
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing removes the "PRIVATE" consent flag an earlier test may have stored, so a launch
        // shows the consent dialog unless the test sets the flag again.
        KeyValueStore.configStore.clear();
        // Logging out drops any stored login token, so each test's first start logs in afresh.
        AccountManager.getInstance().logout();
        LiveEventBus.get(UserAccountEvent.class).observeForever(e -> accountEvents.add(((UserAccountEvent) e).eventType));
    }

    /**
     * The controller is recorded before the activity is returned, so destroyApps finds it even if
     * the test fails right after.
     */
    private Activity launch() throws Exception {
        ActivityController<?> app = AppStart.launch();
        started.add(app);
        return app.get();
    }

    /** Destroyed, so the next test's start finds no stale activity. */
    @After
    public void destroyApps() {
        started.forEach(ActivityController::destroy);
    }

    /**
     * Sets up what an earlier start would have left behind: consent given and an AccountInfo
     * carrying the given login token.
     */
    private static void storeConsentAndToken(String token) {
        KeyValueStore.configStore.put("PRIVATE", "ok");
        AccountInfo account = new AccountInfo();
        account.setLogin_token(token);
        AccountManager.getInstance().setAccountInfo(account);
    }

    @Test
    public void firstRunAsksConsentThenLogsInAsVisitorAndOpensTheGame() throws Exception {
        Activity app = launch();
        // The latest dialog must be the consent dialog, and it must be showing.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreePrivacyDialogNew && consent.isShowing());
        // Confirming stores "ok" under "PRIVATE", the same value the other tests put in advance to
        // skip the dialog.
        consent.findViewById(R.id.confirm_iv).performClick();
        assertEquals("ok", KeyValueStore.configStore.getString("PRIVATE"));

        // Only after the game page is reached are account event 8 and the platform info of the
        // visitor login checked.
        assertTrue(AppStart.await(() -> AppStart.inGame(app)));
        assertTrue(accountEvents.contains(8));
        assertTrue(AccountManager.getInstance().hasPlatformInfo());
        // the splash ad was asked for the configured splash position
        assertEquals(app, AdDirectorFactory.getAdDirector(ADPosDefine.SPLASH).getLequAdContainer().getContext());
    }

    @Test
    public void secondStartSkipsConsentAndLogsInWithTheStoredToken() throws Exception {
        KeyValueStore.configStore.put("PRIVATE", "ok");
        Activity first = launch();
        assertTrue(AppStart.await(() -> AppStart.inGame(first)));
        // The token stored by the first start's login is the one the second start must reuse.
        String token = AccountManager.getInstance().getLoginToken();
        assertNotNull(token);
        // Cleared, so the list below holds only the events of the second start.
        accountEvents.clear();

        Activity second = launch();
        assertTrue(AppStart.await(() -> AppStart.inGame(second)));
        assertNull(ShadowDialog.getLatestDialog());
        // The second start posts exactly one event, type 7, and no type 8, and the stored token
        // stays unchanged.
        assertEquals(List.of(7), accountEvents);
        assertEquals(token, AccountManager.getInstance().getLoginToken());
    }

    @Test
    public void failedLoginShowsTheRetryViewAndOneRetryLogsIn() throws Exception {
        KeyValueStore.configStore.put("PRIVATE", "ok");
        // The static URL is saved so the finally block can put it back for the retry and for later
        // tests.
        String visitorLogin = ITApiUrlConfig.sAccountLoginVisitor;
        ITApiUrlConfig.sAccountLoginVisitor = "http://localhost:1/account/loginVisitor"; // the backend is down
        Activity app;
        try {
            app = launch();
            // Once login fails, the description of the activity ends with "retry view".
            assertTrue(AppStart.await(() -> AppStart.describe(app, null).endsWith("retry view")));
        } finally {
            ITApiUrlConfig.sAccountLoginVisitor = visitorLogin;
        }

        // By now the real URL is back, so the retry reaches the backend and logs in.
        app.findViewById(R.id.tv_reset).performClick();
        // The activity's description is the failure message, which shows where the start stopped.
        assertTrue(AppStart.describe(app, null), AppStart.await(() -> AppStart.inGame(app)));
        assertTrue(accountEvents.contains(8));
    }

    @Test
    public void anAdEndingOutOfSightFinishesTheSplashOnResume() throws Exception {
        KeyValueStore.configStore.put("PRIVATE", "ok");
        // The controller is kept here directly, because the test must pause and resume the
        // activity.
        ActivityController<?> controller = AppStart.launch();
        started.add(controller);
        AppActivity app = (AppActivity) controller.get();
        // The splash is the fragment in ui_container, which the test hides and shows again around
        // the ad's end.
        Fragment splash = app.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The ad counts as shown once its container belongs to this activity and holds a child
        // view.
        assertTrue(AppStart.await(() -> { // the splash ad shows
            ViewGroup ad = AdDirectorFactory.getAdDirector(ADPosDefine.SPLASH).getLequAdContainer();
            return ad != null && ad.getContext() == app && ad.getChildCount() > 0;
        }));
        app.getSupportFragmentManager().beginTransaction().hide(splash).commitNow(); // out of sight as the ad ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the ad times over
        app.getSupportFragmentManager().beginTransaction().show(splash).commitNow();
        // Pausing and resuming lets the splash notice that the ad ended while hidden, and the idle
        // runs the work that resume posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.inGame(app));
    }

    @Test
    public void offlineTheSplashJustFinishes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A stored consent and token mean an online start would log in with the token, so the
        // missing event 8 shows that no visitor login was made offline.
        storeConsentAndToken("stale");
        Activity app = launch();
        assertTrue(AppStart.await(() -> AppStart.inGame(app)));
        assertFalse(accountEvents.contains(8));
    }
}
