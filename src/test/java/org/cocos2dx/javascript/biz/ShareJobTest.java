/*
 * Tests sharing through AppSharer.ShareWX and through ShareDialog with a ShareTask. setUp binds
 * Utils and builds a fresh activity for the dialog. events records callbacks in the order they
 * arrive, so each test compares the whole sequence as one string. idle advances the main looper by
 * 50 ms so that delayed share callbacks run.
 */
package org.cocos2dx.javascript.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.PlatformShareParams;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.SharePlatforms;
import com.umeng.binding.pro.ShareTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * The callback log; its toString is compared with the full expected sequence.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * idleFor also runs tasks scheduled up to 50 ms ahead, not only those already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void shareWXReportsToItsListener() {
        AppSharer.ShareWX("title", "text", "http://localhost/a.png", "http://localhost/page", new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Records the platform name and the "url" entry of the result map, so the
                // assertion sees which platform finished and with what page.
                events.add("complete " + platform.getName() + " " + res.get("url"));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                events.add("error");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                events.add("cancel");
            }
        });
        // Exactly one completion is expected, for Wechat with the page URL, and no error or
        // cancel.
        assertEquals("[complete Wechat http://localhost/page]", events.toString());
    }

    @Test
    public void shareDialogWithTopContentSharesThePickedPlatform() {
        ShareDialog<String> dialog = new ShareDialog<>(activity);
        dialog.setShareInterActor(new ShareTask<String>() {
            @Override
            public String prepareShare(SharePlatform platform) {
                // The value returned here is passed to build as extra and ends up as the share
                // title.
                return "extra";
            }

            @Override
            public PlatformShareParams build(SharePlatform platform, String extra) {
                PlatformShareParams params = new PlatformShareParams();
                params.setTitle(extra);
                params.setUrl("http://localhost/page");
                params.setShareType(Platform.SHARE_WEBPAGE);
                return params;
            }

            @Override
            protected void onSuccess(SharePlatform platform, HashMap<String, Object> data) {
                // The base onSuccess still runs before the test records the result.
                super.onSuccess(platform, data);
                assertSame(SharePlatforms.WECHAT_MOMENTS, platform);
                events.add("success " + data.get("title"));
            }

            @Override
            public void onShareFinish(SharePlatform platform) {
                events.add("finish");
            }
        });
        View top = new View(activity);
        dialog.addTopContent(top, 40);
        dialog.showDialog();
        // The top content is placed inside the dialog's top_container.
        assertSame(dialog.findViewById(R.id.top_container), top.getParent());

        // This button picks SharePlatforms.WECHAT_MOMENTS, as onSuccess asserts.
        dialog.findViewById(R.id.weixin_friend_group_lay).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The dialog closes, and success comes before finish, carrying the title built from
        // prepareShare.
        assertEquals("[success extra, finish]", events.toString());
    }
}
