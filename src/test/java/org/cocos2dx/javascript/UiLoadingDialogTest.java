/*
 * Checks the loading dialogs: WProgressDialogWithNoBg used directly, and the dialog that
 * BaseFragment.showLoadingDialog ties to a fragment. Each test builds its activity through a
 * Robolectric controller and keeps it in controller so tearDown can destroy it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.lanrorex.panda.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiLoadingDialogTest {
    /**
     * Each test must assign this, because tearDown calls destroy on it.
     */
    private ActivityController<?> controller;

    /** Destroyed, so the next test's app start finds no stale activity to recreate. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void showsTheApngSpinnerAndReleasesItOnDismiss() {
        Activity activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
        WProgressDialogWithNoBg dialog = new WProgressDialogWithNoBg(activity, R.style.DialogNobg);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        // The message view stays hidden until setMessage gives it text.
        assertEquals(View.GONE, msg.getVisibility());
        dialog.setMessage("loading");
        assertEquals(View.VISIBLE, msg.getVisibility());

        dialog.show();
        // Idling the main looper runs the work that show posted, so the spinner's drawable is set
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        ImageView spinner = dialog.findViewById(R.id.loading_img);
        Drawable drawable = spinner.getDrawable();
        assertTrue(drawable instanceof APNGDrawable);
        // The placeholder APNG decodes: 48 x 48 px.
        assertEquals(48, drawable.getIntrinsicWidth());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Dismissing clears the ImageView's drawable, so the animated spinner is not kept after
        // the dialog closes.
        assertNull(spinner.getDrawable());
    }

    /**
     * The smallest BaseFragment that can exist, because only a page name has to be given.
     */
    public static class Page extends BaseFragment {
        @Override
        public String getPageName() {
            return "page";
        }
    }

    @Test
    public void aPagesLoadingDialogGoesWithThePage() {
        FragmentActivity activity = (FragmentActivity) (controller = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        Page page = new Page();
        // The page is added without a container view, which is enough for it to own a loading
        // dialog.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        page.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Removing the page dismisses its dialog, so a page's loading dialog does not outlive the
        // page.
        assertFalse(dialog.isShowing());
    }
}
