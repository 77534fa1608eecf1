/*
 * Checks what the manifest's Application and launcher activity set going. The backend is started
 * once for the class. The tests share state through the evaluated-JavaScript list, KeyValueStore
 * and SPUtils, and forgetLanguage removes the stored "lang" after each test. They cover start-up
 * configuration, the splash over the game view, and app show/hide and network events reaching the
 * game as JavaScript. They also cover a stored language applied at start, when the crash handler
 * relaunches the app, and device ids being stored only once. AppStart's launch, await, inGame and
 * describe do the launching and waiting.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.AppConfig;
import com.umeng.binding.pro.DeviceIdHelper;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.javascript.api.HabityApiUrl;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** What the manifest's Application and launcher activity set going. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartAppTest {
    /**
     * Every script the bridge evaluates is recorded here, so a test clears the list before
     * counting events.
     */
    private final List<String> js = Cocos2dxJavascriptJavaBridge.evaluated;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once before all tests, because the Application and the game talk to it from
        // start-up on.
        BackendServer.start();
    }

    @After
    public void forgetLanguage() {
        // Removing "lang" keeps the English start below from leaking into later tests.
        KeyValueStore.configStore.remove("lang");
    }

    private static String event(String name) {
        // For example, event("onAppShow") gives JSToNative.onSystemEvent("onAppShow"), the exact
        // string looked for in js.
        return "JSToNative.onSystemEvent(\"" + name + "\")";
    }

    @Test
    public void launchSetsTheAppGoingAndShowsTheGameViewUnderTheSplash() throws Exception {
        // The Application has already started before the test runs. These fields show its
        // configuration: the user API points at the local backend, and the privacy page matches
        // the zh-rCN qualifier.
        assertEquals("http://localhost:18080", ApiConfig.sUser);
        assertEquals(ApiConfig.sH5 + "/h5/privacyPolicy-zh-CN.html", HabityApiUrl.sPrivacyUrl);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashCollectHandler);
        AdvManager.isVipMode = true;
        // After logout, running the main looper turns VIP mode off again.
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdvManager.isVipMode);

        AppActivity app = (AppActivity) AppStart.launch().get();
        assertEquals(app, AppActivity.sInstance);
        // The ui_container inside the content is shown and holds the splash. The first child of
        // the content's first child is the game's GL view beneath it.
        assertTrue(app.findViewById(android.R.id.content).findViewById(R.id.ui_container).isShown());
        assertTrue(AppStart.describe(app, null).endsWith("splash"));
        assertTrue(((android.view.ViewGroup) ((android.view.ViewGroup) app.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void appShowHideAndNetworkChangesReachTheGame() throws Exception {
        KeyValueStore.configStore.put("PRIVATE", "ok");
        ActivityController<?> app = AppStart.launch();
        boolean ok = AppStart.await(() -> AppStart.inGame(app.get()) && js.contains(event("onAppShow")));
        // The failure message adds the screen description and every evaluated script, showing
        // where start-up stopped.
        assertTrue(AppStart.describe(app.get(), null) + js, ok);
        // Cleared so the counts below include only the events from this pause and resume.
        js.clear();
        app.pause();
        app.resume();
        // Runs the looper for one second with no stop condition, so events posted by pause and
        // resume are delivered.
        AppStart.await(1_000, () -> false);
        // Exactly one hide and one show; a count of two would mean an event was sent twice.
        assertEquals(1, Collections.frequency(js, event("onAppHide")));
        assertEquals(1, Collections.frequency(js, event("onAppShow")));

        // Logged out first, so the token checked at the end must come from the work set off by
        // reconnecting.
        AccountManager.getInstance().logout();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        networkChanged();
        assertTrue(AppStart.await(() -> js.contains(event("networkDisconnected"))));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        networkChanged();
        assertTrue(AppStart.await(() -> js.contains(event("networkConnected"))));
        assertNotNull(AccountManager.getInstance().getLoginToken());
    }

    /** The system's connectivity broadcast, handed to the receiver utilcode registered once. */
    private static void networkChanged() throws Exception {
        // getInstance is not public, so reflection reaches the receiver utilcode registered.
        // onReceive is then given the broadcast the system would send.
        Method receiver = NetworkUtils.NetworkChangedReceiver.class.getDeclaredMethod("getInstance");
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.invoke(null)).onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The Application as it starts after the game stored "lang" = "en". */
    public static class EnglishStart extends AppApplication {
        @Override
        public void onCreate() {
            // Stored before super.onCreate so the Application finds it during its own start-up.
            KeyValueStore.configStore.put("lang", "en");
            super.onCreate();
        }
    }

    @Test
    @Config(application = EnglishStart.class)
    public void storedLanguageIsAppliedAtStart() {
        // One second of main-looper time lets the start-up work posted by onCreate run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("en", AppConfig.getLanguage());
        // With the language set to English, the H5 policy URL points at the English page.
        assertEquals(ApiConfig.sH5 + "/h5/userAgreement-en.html", HabityApiUrl.sPolicyUrl);
        assertEquals("en", LanguageUtils.getAppliedLanguage().getLanguage());
    }

    @Test
    public void crashHandlerRelaunchesOnlyWhenTheLastCrashIsOver20sAgo() {
        // The "crash" preferences hold the last crash time under KEY_LAST_CRASH_TIME.
        SPUtils crashes = SPUtils.getInstance("crash");
        crashes.remove(CrashCollectHandler.Companion.getKEY_LAST_CRASH_TIME());
        // With no stored crash time, the handler starts no activity and shows one toast.
        assertNull(crash());
        assertEquals(1, ShadowToast.shownToastCount());
        // A crash 21 000 ms ago passes the 20 s limit, so the handler starts AppActivity again.
        crashes.put(CrashCollectHandler.Companion.getKEY_LAST_CRASH_TIME(), System.currentTimeMillis() - 21_000);
        assertEquals(AppActivity.class.getName(), crash().getComponent().getClassName());
    }

    /** Crashes, lets the handler end the process (caught here) and returns the relaunch, if any. */
    private static Intent crash() {
        Utils.init(RuntimeEnvironment.getApplication());
        // This security manager allows everything except exit, turning the handler's process exit
        // into a SecurityException the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
            // Reached only if the handler returned without trying to exit.
            fail("the process goes on");
        } catch (SecurityException exited) {
            // Runs the work the handler posted before exiting, such as its toast or relaunch.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removed in finally so later tests run without the exit block.
            System.setSecurityManager(null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Returns null when the handler started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deviceIdFromTheSdkIsStoredOnce() {
        // By the time the test runs, start-up has stored the ids reported by the device-id SDK,
        // and both must be non-empty.
        String oaid = KeyValueStore.spStore.getString("oaid");
        String aaid = KeyValueStore.spStore.getString("aaid");
        assertFalse(oaid.isEmpty() || aaid.isEmpty());
        assertEquals(oaid, DeviceIdHelper.getInstance().getOaid());
        // A second report from the SDK, with different ids.
        DeviceIdHelper.getInstance().OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return "other-oaid";
            }

            @Override
            public String getAAID() {
                return "other-aaid";
            }
        });
        // The stored ids are still the first ones, so a later report does not overwrite them.
        assertEquals(oaid, KeyValueStore.spStore.getString("oaid"));
        assertEquals(aaid, KeyValueStore.spStore.getString("aaid"));
    }
}
