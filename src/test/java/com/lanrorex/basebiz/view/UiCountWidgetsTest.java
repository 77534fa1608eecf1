package com.lanrorex.basebiz.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiCountWidgetsTest {

    @Test
    public void leavingTheWindowDropsTheCountDownListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        CountDownWidget countDown = new CountDownWidget(activity, attrs);
        CountTimeWidget countTime = new CountTimeWidget(activity, attrs);
        countDown.setCountDownListener(v -> { });
        countTime.setCountDownListener(v -> { });
        parent.addView(countDown);
        parent.addView(countTime);
        assertNotNull(countDown.getCountDownListener());
        assertNotNull(countTime.getCountDownListener());
        parent.removeAllViews();
        assertNull(countDown.getCountDownListener());
        assertNull(countTime.getCountDownListener());
    }
}
