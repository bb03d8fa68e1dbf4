/*
 * Robolectric tests of the daily check-in screen's seven-day streak, reading which day buttons are
 * enabled as a string of seven 0/1 digits. The first test checks that day 1 pays 10 points, shows
 * the reward dialog, and disables every day for the rest of today, even after reopening. The
 * second test stages the stored last check-in date and the day flags. It checks that a check-in
 * yesterday unlocks the next day, that a two-day gap resets the streak and clears later flags, and
 * that a finished day 7 restarts at day 1.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoUIData.VideoDailyCheckIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DailyCheckInTest extends AppTestCase {

    /**
     * Order matters: index 0 of the enabled string is day 1.
     */
    private static final int[] DAYS = {R.id.tvDay1, R.id.tvDay2, R.id.tvDay3, R.id.tvDay4, R.id.tvDay5, R.id.tvDay6, R.id.tvDay7};

    @Test
    public void firstCheckInPaysTenCoinsAndLocksTheDay() {
        VideoDailyCheckIn screen = open();
        assertEquals("1000000", enabledDays(screen));
        click(screen, R.id.tvDay1);
        assertEquals("10", PrefMethods.getPoint());
        assertEquals("10", PrefMethods.getTempPoint());
        assertEquals("You got 10 points! Press Ok.",
                ((TextView) latestDialog().findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("0000000", enabledDays(screen));
        assertEquals("0000000", enabledDays(open()));
    }

    @Test
    public void streakGoesOnDayByDayAndRestartsAfterMissedDayOrDaySeven() {
        // Yesterday's date with day1 done leaves day 2 as the only open day; its reward brings
        // this test's points from none to 15.
        putPref("checkInDate", date(-1));
        PrefMethods.setPref("day1", true);
        VideoDailyCheckIn screen = open();
        assertEquals("0100000", enabledDays(screen));
        click(screen, R.id.tvDay2);
        assertEquals("15", PrefMethods.getPoint());
        assertEquals("0000000", enabledDays(open()));

        // Two days back is a missed day: the streak resets to day 1 and the stale day3 flag is
        // removed.
        putPref("checkInDate", date(-2));
        PrefMethods.setPref("day3", true);
        assertEquals("1000000", enabledDays(open()));
        assertFalse(PrefMethods.getSharedPref("UserData").contains("day3"));

        for (int day = 1; day <= 7; day++) {
            PrefMethods.setPref("day" + day, true);
        }
        // With all seven days marked, even a check-in yesterday restarts the cycle and clears
        // day7.
        putPref("checkInDate", date(-1));
        assertEquals("1000000", enabledDays(open()));
        assertFalse(PrefMethods.getSharedPref("UserData").contains("day7"));
    }

    private static VideoDailyCheckIn open() {
        return Robolectric.buildActivity(VideoDailyCheckIn.class).setup().get();
    }

    private static String date(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysFromToday);
        // Two-digit day, short month name and year in the default locale, the form this test
        // writes under checkInDate.
        return new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
    }

    private static String enabledDays(Activity screen) {
        StringBuilder enabled = new StringBuilder();
        for (int id : DAYS) {
            // Puts '1' for each enabled day, so only day 1 open gives 1000000.
            enabled.append(screen.findViewById(id).isEnabled() ? '1' : '0');
        }
        return enabled.toString();
    }
}
