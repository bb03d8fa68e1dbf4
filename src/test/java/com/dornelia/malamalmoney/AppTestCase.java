package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared set-up of the app's Robolectric tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void registerSounds() {
        // Robolectric's MediaPlayer.create answers null unless it knows the media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Runs the main thread's posted work and timers for the given time. */
    protected static void idle(long millis) {
        // Moves the paused main looper's clock forward, so postDelayed work and CountDownTimer
        // ticks due in that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until the condition holds, for answers that come from another thread. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Real sleeps, because the answer is produced on another thread; 200 rounds of 25 ms give
        // about five seconds before failing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Takes every network away, as when the phone is offline. */
    protected static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both are cleared, so a check by network list and one by active network info both see no
        // connection.
        shadowOf(connectivityManager).clearAllNetworks();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    protected static void putPref(String key, String value) {
        // commit, unlike apply, has written the value before the screen reads it.
        PrefMethods.getSharedPref("UserData").edit().putString(key, value).commit();
    }

    /** Opens the screen that this one started (after its interstitial), as Android would. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        // Lets the start, which comes after the interstitial's callback, happen before it is read.
        idle(500);
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started, next is null and this line throws.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Drags a finger across the view along the given points (in the view's own pixels). */
    protected static void drag(View view, float[][] points) {
        long time = 0;
        // The DOWN comes first because ScratchCard only gets MOVE events after taking the DOWN.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (float[] point : points) {
            // Every point, the first included, gets a MOVE 10 ms after the one before; three
            // points give times 0, 10, 20, 30, and the UP at 40.
            view.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, time + 10, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1], 0));
    }
}
