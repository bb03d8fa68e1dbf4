package com.dornelia.malamalmoney.CommonFiles;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dornelia.malamalmoney.VideoUIData.EarnScratchCardActivity;
import com.dornelia.malamalmoney.VideoUIData.EarnSpinWheelActivity;

import java.util.Locale;

/**
 * The app's Application: gives the application context to PrefMethods and holds the app-wide
 * 30-second wait timers of the spin wheel and the scratch card.
 */
public class MainAppController extends Application {

    /**
     * Set in onCreate and stays null until then, so callers must run after the Application has
     * been created.
     */
    private static Context appContext;
    private static CountDownTimer timer, scratchTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it statically holds no
        // screen.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * One timer per kind, made on first use and then handed out again on every call.
     */
    public static CountDownTimer getTimer() {
        if (timer == null) {
            timer = waitTimer(false);
        }
        return timer;
    }

    public static CountDownTimer getScratchTimer() {
        if (scratchTimer == null) {
            scratchTimer = waitTimer(true);
        }
        return scratchTimer;
    }

    // Writes "Time Left: NN" each second into the screen's static time view, and "Time Left: 00"
    // at the end, which is the text the spin button waits for.
    private static CountDownTimer waitTimer(boolean scratch) {
        // Runs 30000 ms in all, with a tick every 1000 ms. The seconds are cut, not rounded: 12400
        // ms left shows "Time Left: 12".
        return new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(scratch, String.format(Locale.US, "Time Left: %02d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                showTime(scratch, "Time Left: 00");
            }
        };
    }

    private static void showTime(boolean scratch, String text) {
        // The screen's static view must be set while the timer runs; a null view makes setText
        // throw.
        TextView tvTime = scratch ? EarnScratchCardActivity.tvTimeScratch : EarnSpinWheelActivity.tvTime;
        tvTime.setText(text);
    }
}
