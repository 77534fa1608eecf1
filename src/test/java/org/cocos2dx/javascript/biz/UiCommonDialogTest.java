/*
 * Robolectric tests of CommonDialog. shown() builds a dialog whose listener records each callback
 * name into a list. Each case then checks that one action gives exactly one event and dismisses
 * the dialog. The second test covers showAsObservable, which shows the dialog and emits a
 * DialogEvent per button click; it re-shows the dialog between clicks because every click
 * dismisses it.
 */
package org.cocos2dx.javascript.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.panda.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiCommonDialogTest {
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
        // The utility library is pointed at this test's Application before the dialog is built.
        Utils.init(RuntimeEnvironment.getApplication());
        activity = (controller = Robolectric.buildActivity(Activity.class).setup()).get();
    }

    /**
     * Builds a dialog with fixed content and title, shows it, and returns it. Each callback
     * appends its own name to the caller's list, so the list records both the order and the number
     * of calls.
     */
    private CommonDialog shown(List<String> events) {
        CommonDialog dialog = new CommonDialog(activity).setContent("c").setTitle("t")
                .setOnClickListener(new CommonDialog.DialogClickListener() {
                    @Override public void onConfirm() { events.add("confirm"); }
                    @Override public void onCancel() { events.add("cancel"); }
                    @Override public void onClose() { events.add("close"); }
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonsReportTheirEventOnceAndDismiss() {
        // These are parallel arrays: clicking ids[i] must produce exactly expected[i].
        int[] ids = {R.id.st_right_confirm, R.id.st_left_cancel, R.id.iv_close};
        String[] expected = {"confirm", "cancel", "close"};
        // Each button gets a fresh dialog and list, so one event cannot leak into another button's
        // check.
        for (int i = 0; i < ids.length; i++) {
            List<String> events = new ArrayList<>();
            CommonDialog dialog = shown(events);
            assertTrue(dialog.isShowing());
            dialog.findViewById(ids[i]).performClick();
            assertEquals(List.of(expected[i]), events);
            assertFalse(dialog.isShowing());
        }
        // Back press cancels, reported as cancel.
        List<String> events = new ArrayList<>();
        // cancel() stands in for the back press; the looper idle lets the posted cancel callback
        // run before the list is checked.
        shown(events).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void showAsObservableShowsAndEmitsEventTypes() {
        CommonDialog dialog = new CommonDialog(activity);
        List<DialogEvent> events = new ArrayList<>();
        // Subscribing shows the dialog, as the next assertion checks.
        Disposable d = dialog.showAsObservable().subscribe(events::add);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.st_right_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The confirm click dismissed the dialog, so it is shown again before the next button.
        dialog.show();
        dialog.findViewById(R.id.st_left_cancel).performClick();
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(3, events.size());
        // Event types 2, 3 and 4 map to confirm, cancel and close, in the order clicked.
        assertEquals(2, events.get(0).eventType);
        assertEquals(3, events.get(1).eventType);
        assertEquals(4, events.get(2).eventType);
        assertSame(dialog, events.get(0).dialog);
        d.dispose();
    }
}
