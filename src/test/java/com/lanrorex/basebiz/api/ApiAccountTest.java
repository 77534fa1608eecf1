/*
 * Account API tests against the backend: visitor and phone login, auto login with the stored
 * token, the stored account surviving a new AccountManager and being wiped when the server rejects
 * the token, and VIP mode following login and logout through AccountEventHandler. Each test starts
 * logged out.
 */
package com.lanrorex.basebiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.KeyValueStore;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.javascript.biz.AccountEventHandler;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiAccountTest {
    /**
     * The process-wide AccountManager that the API calls update.
     */
    private final AccountManager account = AccountManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class, while setUp runs before every test.
        BackendServer.start();
    }

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.init();
        // Logging out first keeps one test's session from leaking into the next.
        account.logout();
    }

    @Test
    public void visitorThenAutoLoginWithStoredToken() {
        // blockingFirst waits on this thread for the first response, so the account is already
        // updated when it returns.
        ApiResponse<UserInfoData> visitor = AccountApi.loginVisitor().blockingFirst();
        assertTrue(visitor.isSucceedWithData());
        String uid = account.getUid();
        assertEquals(visitor.getData().getUserInfo().getUid(), uid);
        assertEquals("1", AppCommonParams.getIstourist());

        // Auto login uses the token stored by the visitor login and returns the same uid.
        ApiResponse<UserInfoData> auto = AccountApi.loginAuto().blockingFirst();
        assertEquals(0, auto.getCode());
        assertEquals(uid, auto.getData().getUserInfo().getUid());
    }

    @Test
    public void phoneLoginRefusedOnBadCode() {
        // An empty code and a wrong code both fail and leave the account logged out.
        assertFalse(AccountApi.loginByPhone("13900000002", "", "0", 0).blockingFirst().isSucceed());
        assertFalse(AccountApi.loginByPhone("13900000002", "1234", "0", 0).blockingFirst().isSucceed());
        assertFalse(account.isLogin());
        // The stand-in's code is the number's last four digits.
        assertTrue(AccountApi.loginByPhone("13900000002", "0002", "0", 0).blockingFirst().isSucceed());
        // A successful phone login stores the number and marks the user as not a tourist.
        assertEquals("13900000002", account.getMobile());
        assertEquals("0", AppCommonParams.getIstourist());
    }

    @Test
    public void accountStoredReloadedAndClearedOnInvalidToken() throws Exception {
        AccountApi.loginVisitor().blockingFirst();
        // A fresh instance built by reflection must load the same uid and token from storage.
        Constructor<AccountManager> c = AccountManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        AccountManager reloaded = c.newInstance();
        assertEquals(account.getUid(), reloaded.getUid());
        assertEquals(account.getLoginToken(), reloaded.getLoginToken());

        account.getAccountInfo().setLogin_token("stale");
        int[] code = {0};
        // blockingSubscribe runs the observer on this thread; onError is left empty since the test
        // only reads the result code.
        AccountApi.loginAuto().blockingSubscribe(new ApiObserver<ApiResponse<UserInfoData>>(null, false) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> r) {
                code[0] = r.getCode();
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
            }
        });
        // The rejected token yields -10001, and the account is logged out with its stored entry
        // emptied.
        assertEquals(-10001, code[0]);
        assertFalse(account.isLogin());
        assertEquals("", KeyValueStore.accountStore.getString("account"));
    }

    @Test
    public void accountEventsSetVipMode() {
        // Account events reach the handler through the main looper, hence the idle after each
        // change.
        AccountEventHandler.get().start();
        AccountApi.loginByPhone("13900000001", "0001", "0", 0).blockingFirst();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging in as 13900000001 turns VIP mode on, and logging out turns it off again.
        assertTrue(AdvManager.isVipMode);

        account.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdvManager.isVipMode);
    }
}
