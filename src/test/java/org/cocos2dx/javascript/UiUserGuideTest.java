/*
 * Walks the two-step user guide both as UserGuideActivity and as the UserGuideView overlay that
 * Navigator.gotoGuidePage adds over a running AppActivity. In both, clicking iv_ok hides step cl1
 * and shows cl2, and clicking iv_ok2 ends the guide. The activity then starts AppActivity and
 * finishes, while the overlay hides its container and leaves it empty. Each test stores its
 * controller so tearDown can destroy it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.panda.R;

import org.cocos2dx.javascript.view.UserGuideView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiUserGuideTest {
    /**
     * Each test must assign this, because tearDown calls destroy on it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        // Binds Utils to this test's Application before any activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** Destroyed, so the next test's app start finds no stale activity to recreate. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void activityGoesStepOneStepTwoThenGamePage() {
        ActivityController<UserGuideActivity> c = Robolectric.buildActivity(UserGuideActivity.class).setup();
        controller = c;
        UserGuideActivity guide = c.get();
        View step1 = guide.findViewById(R.id.cl1);
        View step2 = guide.findViewById(R.id.cl2);
        assertEquals(View.VISIBLE, step1.getVisibility());
        assertEquals(View.GONE, step2.getVisibility());
        guide.findViewById(R.id.iv_ok).performClick();
        assertEquals(View.GONE, step1.getVisibility());
        assertEquals(View.VISIBLE, step2.getVisibility());
        guide.findViewById(R.id.iv_ok2).performClick();
        // The shadow application records started intents, so the intent for the game page can be
        // read back without running it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void guideOverlayShowsOverTheGameAndHidesOnFinish() {
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        controller = c;
        AppActivity game = c.get();
        // gotoGuidePage takes no activity, so findGuide searches the whole window of game to find
        // where the overlay was placed.
        Navigator.gotoGuidePage();
        UserGuideView overlay = findGuide(game.getWindow().getDecorView());
        assertNotNull(overlay);
        // The overlay's parent is the container whose visibility and children show whether the
        // guide is still up.
        ViewGroup container = (ViewGroup) overlay.getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
        overlay.findViewById(R.id.iv_ok).performClick();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.cl2).getVisibility());
        overlay.findViewById(R.id.iv_ok2).performClick();
        // Finishing the guide both hides the container and removes the overlay from it.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Searches depth first and returns the first UserGuideView met in pre-order, or null if the
     * tree holds none.
     */
    private static UserGuideView findGuide(View v) {
        if (v instanceof UserGuideView) return (UserGuideView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                UserGuideView found = findGuide(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
