/*
 * Tests UserModel third-party login, binding and phone calls against BackendServer. setUp binds
 * Utils, runs ApiConfig.init and logs out, so each test starts without an account. Answers arrive
 * on another thread and then through the main looper, so await polls a condition while idling the
 * looper. The tests read the result from the shared AccountManager's uid and platform info, and
 * from UserModel's loading, idle and error states.
 */
package org.cocos2dx.javascript.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.account.bean.AccountInfo;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.lanrorex.basebiz.api.AccountApi;
import com.lanrorex.basebiz.api.ITApiUrlConfig;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.SharePlatforms;

import org.cocos2dx.javascript.api.ApiConfig;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class ShareThirdLoginTest {
    /**
     * The AccountManager singleton; logins made by UserModel and by the direct AccountApi calls
     * all land here.
     */
    private final AccountManager account = AccountManager.getInstance();
    /**
     * Values posted by the observed LiveData, in arrival order.
     */
    private final List<UserInfoData> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.init();
        account.logout();
    }

    /** The answers come on another thread and then through the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times at 10 ms, so about 10 s. await does not fail on timeout; the
        // assertions after it report the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The OAuth user's id that the platform info of the account holds. */
    private String accountName(int type) {
        return account.getAccountInfo().findPlatformInfo(type).getAccount_name();
    }

    @Test
    public void thirdLoginSignsInWithTheOAuthUser() throws Exception {
        UserModel model = new UserModel();
        model.thirdLogin(SharePlatforms.WECHAT).observeForever(results::add);
        await(() -> !model.isLoading());
        assertTrue(model.isIdle());
        // The uid in the last posted UserInfoData must be the account's uid.
        assertEquals(results.get(results.size() - 1).getUserInfo().getUid(), account.getUid());
        assertEquals(SharePlatforms.WECHAT.getPlatform().getDb().getUserId(), accountName(AccountInfo.TYPE_WEI_XIN));
    }

    @Test
    public void bindThirdBindsANewUserAndOffersLoginForAnExistingOne() throws Exception {
        // A visitor login first, so the third-party account is bound to an existing user.
        AccountApi.loginVisitor().blockingFirst();
        String binder = account.getUid();
        UserModel model = new UserModel();
        model.bindThird(SharePlatforms.TENCENT_QQ);
        await(() -> !model.isLoading());
        // Binding keeps the visitor's uid and adds the TYPE_QQ platform info.
        assertEquals(binder, account.getUid());
        assertEquals(SharePlatforms.TENCENT_QQ.getPlatform().getDb().getUserId(), accountName(AccountInfo.TYPE_QQ));

        // A second visitor binding the same QQ user is asked first, and confirming logs into it.
        account.logout();
        AccountApi.loginVisitor().blockingFirst();
        assertNotEquals(binder, account.getUid());
        // An activity is running before the second bind, which shows a confirm dialog.
        Robolectric.buildActivity(Activity.class).setup();
        UserModel second = new UserModel();
        second.bindThird(SharePlatforms.TENCENT_QQ);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming logs into the account that already holds this QQ user, so the uid switches
        // back to binder.
        ShadowDialog.getLatestDialog().findViewById(R.id.st_right_confirm).performClick();
        await(() -> !second.isLoading());
        assertEquals(binder, account.getUid());
    }

    @Test
    public void aCancelledSignInAndFailedCallsReachTheObservers() throws Exception {
        // The SharePlatform constructor is not public, so reflection is used to build a platform
        // around a custom Wechat object.
        Constructor<SharePlatform> platform = SharePlatform.class.getDeclaredConstructor(int.class, Platform.class, String.class);
        platform.setAccessible(true);
        UserModel cancelled = new UserModel();
        // The Wechat subclass keeps the listener and answers showUser with onCancel, so no user
        // info ever arrives.
        cancelled.thirdLogin(platform.newInstance(4, new Wechat() { // the user cancels the sign-in
            private PlatformActionListener listener;

            @Override
            public void setPlatformActionListener(PlatformActionListener listener) {
                this.listener = listener;
            }

            @Override
            public void showUser(String account) {
                listener.onCancel(this, ACTION_USER_INFOR);
            }
        }, "WeChat"));
        await(() -> !cancelled.isLoading());
        // A cancelled sign-in leaves the model in its error state.
        assertTrue(cancelled.isError());

        AccountApi.loginVisitor().blockingFirst();
        // The finally block calls ApiConfig.init again, as setUp does, to restore these static
        // URLs for later tests.
        ITApiUrlConfig.sAccountExist = ITApiUrlConfig.sAccountLoginMobile = "http://localhost:1/account"; // the backend is down
        try {
            UserModel bind = new UserModel();
            bind.bindThird(SharePlatforms.TENCENT_QQ);
            await(() -> !bind.isLoading());
            assertTrue(bind.isError());
            new UserModel().bindPhone("13900000003", "0003").observeForever(results::add);
            await(() -> !results.isEmpty());
            // A failed bindPhone posts one null to its observer.
            assertEquals(Collections.singletonList(null), results);
            UserModel phone = new UserModel();
            phone.phoneLogin("13900000003", "0003", 0);
            // The loop stops as soon as the error state is reached, so the assertion after it
            // checks that it was reached before the timeout.
            await(phone::isError);
            assertTrue(phone.isError());
        } finally {
            ApiConfig.init();
        }
    }
}
