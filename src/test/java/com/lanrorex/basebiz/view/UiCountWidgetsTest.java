/*
 * Checks that CountDownWidget and CountTimeWidget clear their countdown listener when they leave
 * the window. Each widget gets a listener and is added to a FrameLayout that is the activity's
 * content. After removeAllViews, both getters return null.
 */
package com.lanrorex.basebiz.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiCountWidgetsTest {
    /**
     * Kept as a field so tearDown can destroy the activity this test builds.
     */
    private ActivityController<Activity> controller;

    /** Destroyed, so the next test's app start finds no stale activity to recreate. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void leavingTheWindowDropsTheCountDownListener() {
        Activity activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
        FrameLayout parent = new FrameLayout(activity);
        // Making the parent the content attaches it to the activity's window. addView then
        // attaches the widgets, and removeAllViews detaches them.
        activity.setContentView(parent);
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        CountDownWidget countDown = new CountDownWidget(activity, attrs);
        CountTimeWidget countTime = new CountTimeWidget(activity, attrs);
        countDown.setCountDownListener(v -> { });
        countTime.setCountDownListener(v -> { });
        parent.addView(countDown);
        parent.addView(countTime);
        // The listeners are non-null while attached, so the null after removal comes from the
        // detach, not from a setter that ignored them.
        assertNotNull(countDown.getCountDownListener());
        assertNotNull(countTime.getCountDownListener());
        parent.removeAllViews();
        assertNull(countDown.getCountDownListener());
        assertNull(countTime.getCountDownListener());
    }
}
