/*
 * Draws StrokeTextView into a bitmap with native graphics and counts strongly red pixels to tell
 * whether the outline is drawn. The XML attributes make the stroke red and the text white, so red
 * pixels come from the outline. The test expects no red before any text is set and some red once
 * text is set. It expects no red again after setShaderColor switches to green.
 */
package com.lanrorex.basebiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.lanrorex.bizlib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiStrokeTextViewTest {
    /**
     * Kept as a field so tearDown can destroy the activity the test builds.
     */
    private ActivityController<Activity> controller;

    /** Destroyed, so the next test's app start finds no stale activity to recreate. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Measures the view with at most 300 px each way, lays it out at 300×300 and draws it into a
     * fresh transparent bitmap. It then counts pixels whose red is above 200 and whose green and
     * blue are below 60. White text and transparent background both fail that test.
     */
    private static int countRed(StrokeTextView view) {
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        view.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int red = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) red++;
            }
        }
        return red;
    }

    @Test
    public void drawsTheOutlineInTheXmlStrokeColourBehindTheText() {
        Activity activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
        StrokeTextView view = new StrokeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strokeColor, "#FF0000")
                .addAttribute(R.attr.strokeWidth, "8")
                .addAttribute(android.R.attr.textSize, "60sp")
                .addAttribute(android.R.attr.textColor, "#FFFFFF").build());
        // As when inflated into a parent: the params reach the outline view too.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // No text is set yet, so no outline is drawn and no pixel is red.
        assertEquals(0, countRed(view));
        // Text set later reaches the outline on the next measure.
        view.setText("WW");
        // After "WW" is set and the view is measured again, the outline produces red pixels.
        assertTrue(countRed(view) > 0);
        view.setShaderColor(Color.GREEN);
        // Green pixels fail the red test, so the count returns to 0 once the stroke colour
        // changes.
        assertEquals(0, countRed(view));
    }
}
