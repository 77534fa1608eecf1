package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.cocos2dx.javascript.biz.PageErrorView;
import org.cocos2dx.javascript.biz.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * The README's start, not a test (run it with -Dtest=AppStart): starts the backend stand-in, then
 * the app as a launcher does (the manifest's Application, then its MAIN/LAUNCHER activity), lets it
 * run for 15 s with no user input and writes a screenshot of each screen it reaches to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity activity = launch().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        String[] last = {""};
        int[] n = {0};
        await(15_000, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog = dialog != null && dialog.isShowing() ? dialog : null;
            String screen = describe(activity, dialog);
            if (!screen.equals(last[0])) {
                last[0] = screen;
                File file = new File(dir, String.format("%02d-%s.png", ++n[0], screen.replaceAll("\\W+", "-")));
                shoot(activity, dialog, file);
                System.out.println(file + ": " + screen);
            }
            return false;
        });
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as a launcher does (the Application is up). */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }

    /** Runs the main looper, 100 ms of its clock a step, until done holds; false after 60 s. */
    static boolean await(Callable<Boolean> done) throws Exception {
        return await(60_000, done);
    }

    static boolean await(long ms, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the splash is off the screen, leaving the game view. */
    static boolean inGame(Activity activity) {
        return describe(activity, null).endsWith("game view");
    }

    /** The activity, what its UI container holds over the game view, and a dialog on top. */
    static String describe(Activity activity, Dialog dialog) {
        StringBuilder s = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof AppActivity) {
            View splash = null;
            for (Fragment f : ((AppActivity) activity).getSupportFragmentManager().getFragments()) {
                splash = f instanceof SplashFragment ? f.getView() : splash;
            }
            s.append(splash == null || !splash.isShown() ? " game view"
                    : shows(splash, PageErrorView.class) ? " splash retry view" : " splash");
        }
        if (dialog != null) {
            s.append(" with ").append(dialog.getClass().getSimpleName());
        }
        return s.toString();
    }

    private static boolean shows(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    private static void shoot(Activity activity, Dialog dialog, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
