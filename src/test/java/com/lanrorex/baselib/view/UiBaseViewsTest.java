/*
 * Checks four baselib views by measuring them with exact specs and, for OvalImageView, by drawing
 * into a bitmap. setUp builds a fresh activity before each test and tearDown destroys it.
 * exactly() turns a pixel size into an EXACTLY spec. ratio() builds an attribute set with the
 * width and height ratios given as strings.
 */
package com.lanrorex.baselib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.lanrorex.baselib.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiBaseViewsTest {
    /**
     * Kept as a field so tearDown can destroy the activity setUp builds.
     */
    private ActivityController<Activity> controller;

    /** Destroyed, so the next test's app start finds no stale activity to recreate. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
    }

    private static int exactly(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
    }

    private AttributeSet ratio(String width, String height) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ariv_widthRatio, width)
                .addAttribute(R.attr.ariv_heightRatio, height).build();
    }

    @Test
    public void aspectRatioImageViewDerivesHeightFromXmlRatio() {
        AspectRatioImageView view = new AspectRatioImageView(activity, ratio("16", "9"));
        // The 999 height spec is ignored and the height comes from the width: 320 × 9 / 16 = 180.
        view.measure(exactly(320), exactly(999));
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(180, view.getMeasuredHeight());
        // A zero width ratio is refused already in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new AspectRatioImageView(activity, ratio("0", "9")));
        // Built in code with no ratio attributes, the view measures its height equal to its 320 px
        // width, as a 1:1 ratio would.
        AspectRatioImageView coded = new AspectRatioImageView(activity);
        coded.measure(exactly(320), exactly(999));
        assertEquals(320, coded.getMeasuredHeight());
    }

    @Test
    public void dividerViewForcesItsHeightOnlyWhenSet() {
        DividerView fromXml = new DividerView(activity, Robolectric.buildAttributeSet().build());
        fromXml.measure(exactly(100), exactly(40));
        // With no divider height set, the EXACTLY 40 height spec is kept.
        assertEquals(40, fromXml.getMeasuredHeight());
        fromXml.setDividerHeight(7);
        fromXml.measure(exactly(100), exactly(40));
        // Once a height is set, it overrides the exact 40 px the parent asked for.
        assertEquals(7, fromXml.getMeasuredHeight());

        // The code constructor takes a height and a colour. The colour becomes a ColorDrawable
        // background, checked below.
        DividerView coded = new DividerView(activity, 3, Color.RED);
        coded.measure(exactly(100), exactly(40));
        assertEquals(3, coded.getMeasuredHeight());
        assertEquals(Color.RED, ((ColorDrawable) coded.getBackground()).getColor());
    }

    @Test
    public void noSpaceTextViewIsShorterThanAPlainTextView() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        TextView plain = new TextView(activity, attrs);
        NoSpaceTextView trimmed = new NoSpaceTextView(activity, attrs);
        NoSpaceTextView padded = new NoSpaceTextView(activity, attrs);
        padded.setPadding(10, 20, 10, 20);
        // An UNSPECIFIED height lets each view take its natural text height, so the comparison
        // measures the text's vertical spacing.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (TextView v : new TextView[]{plain, trimmed, padded}) {
            v.setTextSize(40);
            v.setText("Hello");
            v.measure(exactly(600), unspecified);
        }
        // Measuring padded a second time checks that repeated measures do not trim the top again.
        padded.measure(exactly(600), unspecified);
        assertTrue(trimmed.getMeasuredHeight() < plain.getMeasuredHeight());
        // The trim is applied as a negative top padding.
        assertTrue(trimmed.getPaddingTop() < 0);
        // Configured padding stays, the top trimmed by the same amount however often it is measured.
        assertEquals(10, padded.getPaddingLeft());
        assertEquals(20, padded.getPaddingBottom());
        // Padded's top is its 20 px plus the same trim as trimmed. For example, if trimmed's top
        // padding is -8, padded's is 12.
        assertEquals(20 + trimmed.getPaddingTop(), padded.getPaddingTop());
    }

    @Test
    public void ovalImageViewClipsTheBottomCorners() {
        OvalImageView view = new OvalImageView(activity, Robolectric.buildAttributeSet().build());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        // The blue ColorDrawable fills the whole 100×100 view before clipping.
        view.measure(exactly(100), exactly(100));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The top corner and the centre stay fully blue, while both bottom corners at y 99 are
        // fully transparent. Only the bottom corners are clipped.
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 99)));
        assertEquals(0, Color.alpha(bitmap.getPixel(99, 99)));
    }
}
