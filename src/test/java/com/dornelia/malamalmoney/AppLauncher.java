package com.dornelia.malamalmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dornelia.malamalmoney.VideoCodeForEarnReward.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import videoapi.VideoApiServer;

/**
 * The app's start, with Robolectric as the Android host: starts the video API stand-in, launches
 * the launcher activity as Android does, lets the splash delay pass, then opens each screen that
 * the app itself starts, until one waits for the user. Prints each screen's class and saves a
 * PNG of its window under target/screens/. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Serves the videos of the TSV file on port 8089; the finally stops it even when a screen
        // fails.
        HttpServer server = VideoApiServer.start(8089, Paths.get("stubs/videoapi/videos.tsv"));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // setup() takes the activity through create, start and resume, as a real launch does.
            Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            for (int screen = 1; activity != null; screen++) {
                // One second of main-thread time lets layout and first posted work run before the
                // capture.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("Screen " + screen + ": " + activity.getClass().getName());
                save(activity, new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png"));
                // Five more seconds let delayed starts, like the splash's, fire before the started
                // intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                // Null when the screen started nothing, which ends the loop.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // The next screen gets the very intent it was started with, extras included.
                activity = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop(0);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out; a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on the first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
