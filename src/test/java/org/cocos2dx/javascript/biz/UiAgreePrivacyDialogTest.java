/*
 * Robolectric tests of the two privacy-consent dialogs, AgreePrivacyDialogNew and
 * AgreePrivacyDialog. setUp starts a plain Activity for each test, and each test shows a dialog in
 * it. The tests drive the dialog through view clicks and through the ClickableSpans in its text,
 * then check listener counts, isShowing and the activities that the links start. Started intents
 * are read back through assertWebPage, which pops the application's queue newest first, so a test
 * asserts its pages in the reverse of the order it clicked them. tearDown destroys the controller
 * after every test.
 */
package org.cocos2dx.javascript.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.panda.R;

import java.util.Arrays;
import java.util.Comparator;

import org.cocos2dx.javascript.h5.WebPageActivity;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiAgreePrivacyDialogTest {
    /**
     * Held so that tearDown can destroy the activity setUp built.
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
        // The utility library is pointed at this test's Application before any dialog code runs.
        Utils.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so a dialog shown on it has
        // a live window; controller and activity are assigned in one step.
        activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
    }

    /**
     * Returns every ClickableSpan in the view's text, sorted by start offset, so index 0 is the
     * earliest span and the tests can address spans by position. The view's text must be a
     * Spanned, or the cast throws.
     */
    private static ClickableSpan[] spans(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    @Test
    public void newDialogRefusesConfirmWhileUncheckedAndConfirmsWhenChecked() {
        // The count lives in a one-element array because the lambda may only capture an
        // effectively final variable.
        int[] confirms = {0};
        AgreePrivacyDialogNew dialog = new AgreePrivacyDialogNew(activity);
        dialog.setConfirmOnclickListener(v -> confirms[0]++);
        dialog.show();
        TextView check = dialog.findViewById(R.id.check_tv);
        // The first span is the check icon: unchecks.
        spans(check)[0].onClick(check);
        // A confirm click while unchecked must neither call the listener nor dismiss.
        dialog.findViewById(R.id.confirm_iv).performClick();
        assertEquals(0, confirms[0]);
        assertTrue(dialog.isShowing());
        // Checked again: confirm reports and closes.
        spans(check)[0].onClick(check);
        dialog.findViewById(R.id.confirm_iv).performClick();
        assertEquals(1, confirms[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newDialogDeclinesOnBackOnlyWithACancelListener() {
        int[] cancels = {0};
        AgreePrivacyDialogNew dialog = new AgreePrivacyDialogNew(activity);
        dialog.show();
        // No cancel listener is set yet, so this back press must leave the dialog up.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.setCancelOnclickListener(v -> cancels[0]++);
        dialog.onBackPressed();
        // Runs work queued on the main looper, so anything the back press posted has finished
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newDialogLinksOpenPolicyThenPrivacyPage() {
        AgreePrivacyDialogNew dialog = new AgreePrivacyDialogNew(activity);
        dialog.show();
        TextView check = dialog.findViewById(R.id.check_tv);
        ClickableSpan[] links = spans(check);
        // Three spans are expected: the check icon at index 0, then the two links.
        assertEquals(3, links.length);
        // links[1] is clicked before links[2], so the privacy page, started last, is popped first
        // below.
        links[1].onClick(check);
        links[2].onClick(check);
        // The latest started page comes first.
        assertWebPage(activity.getString(R.string.privacy_policy));
        assertWebPage(activity.getString(R.string.user_agreement));
    }

    @Test
    public void oldDialogButtonsAndDebouncedLinks() {
        AgreePrivacyDialog dialog = new AgreePrivacyDialog(activity, R.style.dialog, "title");
        dialog.show();
        int[] yesNo = {0, 0};
        // The listeners are attached after show(), and the clicks below must still reach them.
        dialog.setYesOnclickListener("yes", () -> yesNo[0]++);
        dialog.setNoOnclickListener("no", () -> yesNo[1]++);
        dialog.findViewById(R.id.selfdg_yes).performClick();
        dialog.findViewById(R.id.selfdg_no).performClick();
        assertEquals(1, yesNo[0]);
        assertEquals(1, yesNo[1]);
        TextView message = dialog.findViewById(R.id.selfdg_mesg);
        ClickableSpan[] links = spans(message);
        // The old dialog's message carries exactly two links and no check icon.
        assertEquals(2, links.length);
        links[0].onClick(message);
        // Within a second of the policy link, the privacy link is ignored.
        links[1].onClick(message);
        assertWebPage(activity.getString(R.string.user_agreement));
        // A null result means the queue is empty, so the second link click started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Pops the most recently started intent and checks that it targets WebPageActivity. The title
     * is matched as a substring of the whole extras bundle's toString, not under a named key. If
     * nothing was started, next is null and the test fails with an exception.
     */
    private static void assertWebPage(String title) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(title));
    }
}
