/*
 * Robolectric tests of the extra-coin card screen. Opening three cards adds the coin amounts they
 * show to "point" and "Extratemp", and a dialog reports the total. A claim time stored in
 * "get_extra_time" less than two hours old makes setup show a wait dialog, and while it applies a
 * tapped card stays closed. Preferences are seeded before each build because the screen reads them
 * during setup.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnExtraCoin;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ExtraCoinTest extends AppTestCase {

    @Test
    public void threeOpenedCardsPayTheSumTheyShow() {
        putPref("point", "100");
        EarnExtraCoin screen = open();
        // Each pair is the image tapped to open a card and the text view that shows its coin
        // amount once opened.
        int[][] cards = {{R.id.img_rotate, R.id.txt_rotate}, {R.id.img_rotate4, R.id.txt_rotate4}, {R.id.img_rotate5, R.id.txt_rotate5}};
        int sum = 0;
        for (int[] card : cards) {
            click(screen, card[0]);
            // Lets the card's opening run before its text is read.
            idle(700);
            // Re-tapping the first, already opened card must add nothing, or the total below would
            // not match the sum of the cards.
            click(screen, R.id.img_rotate); // an opened card opens only once
            // Card text reads "N coins", so removing the suffix leaves the number, e.g. "12 coins"
            // gives 12.
            sum += Integer.parseInt(((TextView) screen.findViewById(card[1])).getText().toString().replace(" coins", ""));
        }
        // With cards showing 5, 7 and 9, sum is 21: the dialog reads "You have earned 21 Coins",
        // point becomes 121 and Extratemp becomes 21.
        assertEquals("You have earned " + sum + " Coins", text(latestDialog(), R.id.reward_text));
        assertEquals(String.valueOf(100 + sum), PrefMethods.getPoint());
        assertEquals(String.valueOf(sum), PrefMethods.getPref("Extratemp"));
    }

    @Test
    public void claimLocksTheCardsForTwoHours() {
        putPref("point", "100");
        PrefMethods.getSharedPref("UserData");
        // A claim time of now falls inside the lock window, so setup shows the Sorry dialog.
        PrefMethods.putLongPref("get_extra_time", new Date().getTime());
        EarnExtraCoin screen = open();
        Dialog sorry = latestDialog();
        assertEquals("Sorry", text(sorry, R.id.dialog_title));
        assertEquals("Please try after", text(sorry, R.id.dialog_wait_message));
        // Dismissing the dialog leaves the screen open, so the tap below checks that the cards
        // themselves stay locked and point stays 100.
        sorry.findViewById(R.id.dialog_btn).performClick();
        click(screen, R.id.img_rotate);
        idle(700);
        assertEquals(View.GONE, screen.findViewById(R.id.txt_rotate).getVisibility());
        assertEquals("100", PrefMethods.getPoint());

        // A claim 121 minutes old is just past the 120-minute lock, so a fresh screen opens no new
        // dialog and latestDialog still returns the earlier one.
        PrefMethods.putLongPref("get_extra_time", new Date().getTime() - TimeUnit.MINUTES.toMillis(121));
        open();
        assertSame(sorry, latestDialog());
    }

    /**
     * Each call builds a new activity through create, start and resume.
     */
    private static EarnExtraCoin open() {
        return Robolectric.buildActivity(EarnExtraCoin.class).setup().get();
    }
}
