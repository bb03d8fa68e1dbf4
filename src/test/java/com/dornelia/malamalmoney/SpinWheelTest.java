/*
 * Robolectric tests of the lucky-wheel screen. A spin starts a rotation animation and disables the
 * button. When the animation ends, the screen pays the coin for the wheel's final angle into
 * point, tempPoint and spintemp, and it takes one spin and one scratchBySpin. getCoin maps an
 * angle to a two-digit coin in 30-degree segments offset by 15 degrees. A 30-second countdown
 * after each spin blocks the next one, and at zero spins a dialog refills ten. coinOf reads the
 * paid coin back from the wheel's targetRotation.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoUIData.EarnSpinWheelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpinWheelTest extends AppTestCase {

    @Test
    public void spinTurnsWheelThenPaysCoinsOfItsAngleAndUsesOneSpin() {
        putPref("spin", "5");
        putPref("point", "100");
        putPref("tempPoint", "40");
        putPref("spintemp", "7");
        EarnSpinWheelActivity wheel = Robolectric.buildActivity(EarnSpinWheelActivity.class).setup().get();
        long before = SystemClock.uptimeMillis();
        wheel.findViewById(R.id.imgSpinButton).performClick();
        // The animation is attached at the click but does not start until the looper plays frames,
        // so nothing is paid yet.
        Animation rotation = wheel.imgLuckyWheel.getAnimation();
        assertFalse(rotation.hasStarted());
        assertFalse(wheel.imgSpinButton.isEnabled());
        assertEquals("100", PrefMethods.getPoint());

        // Robolectric plays view animations frame by frame, moving the clock 15 ms a frame.
        idle(100);
        assertTrue(rotation.hasEnded());
        assertTrue(wheel.imgSpinButton.isEnabled());
        // The spin takes at least 7000 ms of the advanced clock before it pays.
        assertTrue(SystemClock.uptimeMillis() - before >= 7000);
        int coin = coinOf(wheel);
        assertEquals(String.valueOf(100 + coin), PrefMethods.getPoint());
        assertEquals(String.valueOf(40 + coin), PrefMethods.getTempPoint());
        assertEquals(String.valueOf(7 + coin), PrefMethods.getPref("spintemp"));
        assertEquals("4", PrefMethods.getSpin());
        assertEquals("Spin Left: 4", text(wheel, R.id.tvSpin));
        // After one spin from unseeded preferences, scratchBySpin reads 9.
        assertEquals("9", PrefMethods.getScratchBySpin());
        assertEquals("You won " + coin + " points!", dialogText());
    }

    @Test
    public void coinsFollowTheWheelsThirtyDegreeSegments() {
        EarnSpinWheelActivity wheel = Robolectric.buildActivity(EarnSpinWheelActivity.class).setup().get();
        // 15 to 44 give "01" and 45 starts "02"; the last segment "12" covers 345 to 360 and wraps
        // round to 0 through 14.
        assertEquals("01", wheel.getCoin(15));
        assertEquals("01", wheel.getCoin(44));
        assertEquals("02", wheel.getCoin(45));
        assertEquals("11", wheel.getCoin(344));
        assertEquals("12", wheel.getCoin(345));
        assertEquals("12", wheel.getCoin(360));
        assertEquals("12", wheel.getCoin(14));
    }

    @Test
    public void spinWaitsThirtySecondsAfterEachSpin() {
        putPref("spin", "5");
        EarnSpinWheelActivity wheel = Robolectric.buildActivity(EarnSpinWheelActivity.class).setup().get();
        click(wheel, R.id.imgSpinButton);
        String point = PrefMethods.getPoint();
        // Just after a spin the countdown shows two digits from 10 to 29.
        assertTrue(text(wheel, R.id.tvTime).matches("Time Left: [12][0-9]"));

        click(wheel, R.id.imgSpinButton);
        // A click during the countdown only shows the wait message: points stay the same and spin
        // stays at 4.
        assertEquals("Please wait until 30 seconds to finish.", dialogText());
        assertEquals(point, PrefMethods.getPoint());
        assertEquals("4", PrefMethods.getSpin());

        idle(30000);
        // After 30 s the countdown has reached zero, so the next click spins.
        assertEquals("Time Left: 00", text(wheel, R.id.tvTime));
        // With scratchBySpin at 1, this spin also gives one scratch card, so scratch goes from 3
        // to 4 and the message mentions it.
        putPref("scratchBySpin", "1");
        putPref("scratch", "3");
        click(wheel, R.id.imgSpinButton);
        int coin = coinOf(wheel);
        assertEquals(String.valueOf(Integer.parseInt(point) + coin), PrefMethods.getPoint());
        assertEquals("3", PrefMethods.getSpin());
        assertEquals("You won " + coin + " points, and get 1 scratch card!", dialogText());
        assertEquals("4", PrefMethods.getScratch());
    }

    @Test
    public void outOfSpinsDialogRefillsTenSpins() {
        putPref("spin", "0");
        EarnSpinWheelActivity wheel = Robolectric.buildActivity(EarnSpinWheelActivity.class).setup().get();
        click(wheel, R.id.imgSpinButton);
        // With zero spins the click attaches no animation and only opens the refill dialog.
        assertNull(wheel.imgLuckyWheel.getAnimation());
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnWatch).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10", PrefMethods.getSpin());
        assertEquals("Spin Left: 10", text(wheel, R.id.tvSpin));
    }

    /**
     * Converts the final rotation into the angle that getCoin reads. For example, targetRotation
     * 3700 gives 3700 % 360 = 100 and an angle of 260; a whole number of turns gives 360, which is
     * "12".
     */
    private static int coinOf(EarnSpinWheelActivity wheel) {
        return Integer.parseInt(wheel.getCoin(360 - wheel.targetRotation % 360));
    }

    /**
     * Text of the most recent dialog's description view, where the win and wait messages appear.
     */
    private static String dialogText() {
        return text(latestDialog(), R.id.tvDescription);
    }
}
