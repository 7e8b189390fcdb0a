/*
 * Runs the app once by hand. Optional prefs are written before the launcher intent is resolved, so
 * the first activity already sees them. The loop follows each activity that finishes during setup
 * to the next one it starts. After that, the main looper runs long enough for background loads to
 * post their results. Finally the last activity's window is printed and rendered, in that order,
 * after its animations are cleared.
 */
package com.evleno.wallcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import com.evleno.wallcore.testing.Backend;

/**
 * The app's start (README): Robolectric creates MyApplication from the manifest, then this starts
 * the manifest's launcher activity and follows the activities it hands over to, prints the texts
 * the screen shows and saves it as target/start.png. The backend stand-in serves stubs/data.
 * -Dfirstopen=false skips the onboarding.
 * Not part of the test suite; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The Backend is created and started by hand here rather than as a @Rule, so it has to be
        // stopped at the end of start.
        Backend backend = new Backend();
        backend.start();
        Context app = RuntimeEnvironment.getApplication();
        String firstOpen = System.getProperty("firstopen");
        // Without -Dfirstopen the stored preference is left as it is.
        if (firstOpen != null) {
            app.getSharedPreferences("WallcorePref", Context.MODE_PRIVATE).edit()
                    .putBoolean("firstopen", Boolean.parseBoolean(firstOpen)).commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each round builds the activity named in the intent that started it. If that activity is
        // finishing once setup is done, the loop follows the next activity it started; otherwise
        // it stops. For example, a launcher that finishes and starts a second screen takes two
        // rounds, and activity ends as the second screen.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        // Three hundred rounds of 20 ms of looper time give 6 s of main-looper time. The 10 ms
        // real sleep in each round, about 3 s in all, lets work on other threads post back to the
        // main thread.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        endAnimations(root);
        // The decor view is measured exactly at its current size and laid out again, so the tree
        // is laid out at window size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Fresco fades an image in from its first draw: draw once, let the fade run, draw again.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
        backend.stop();
    }

    /** View animations have had their time by now; drawing offscreen would restart them. */
    private static void endAnimations(View view) {
        // Recurses depth-first so that every view in the tree, not just the root, loses its
        // animation.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) endAnimations(group.getChildAt(i));
        }
    }

    private static void printTexts(View view) {
        // Returning on a view that is not VISIBLE skips its whole subtree, so texts under hidden
        // or gone parents are never printed. Empty texts are skipped, and the rest print in
        // depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
