/*
 * Robolectric tests of the scratch-card screen. The prize under the card is shown as 1 to 20
 * points. A single stroke leaves the card up and pays nothing. Scratching the whole card hides it,
 * adds the prize to point, tempPoint and scratchcardTemp, and uses up one scratch. With no
 * scratches left, the card is hidden behind a message until the watch button refills ten. The
 * scratch test runs in native graphics mode and drives the card with touch drags.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.VideoUIData.EarnScratchCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class ScratchCardTest extends AppTestCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingPastAFifthRevealsPrizeAndPaysItOnce() {
        putPref("scratch", "3");
        putPref("point", "100");
        putPref("tempPoint", "40");
        putPref("scratchcardTemp", "5");
        // Home's tile starts it with no extras (Home itself can't idle under native graphics).
        EarnScratchCardActivity screen = Robolectric.buildActivity(EarnScratchCardActivity.class).setup().get();
        View card = screen.findViewById(R.id.scratchCard);
        String prize = text(screen, R.id.tvPoints);
        // Accepts 1–9, 10–19 or 20 followed by " Pt"; the prize text is passed as the failure
        // message.
        assertTrue(prize, prize.matches("([1-9]|1[0-9]|20) Pt"));
        int n = Integer.parseInt(prize.replace(" Pt", ""));

        // Lets the card lay out, so its width and height are known before the drag.
        idle(100);
        // One stroke across the middle stays below the revealed share named in the test, so the
        // card stays visible and nothing is paid.
        drag(card, new float[][]{{0, card.getHeight() / 2f}, {card.getWidth(), card.getHeight() / 2f}});
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("100", PrefMethods.getPoint());
        assertEquals("3", PrefMethods.getScratch());

        // scratchAll strokes across the whole card from top to bottom.
        StartAndRegistrationTest.scratchAll(card);
        assertEquals(View.GONE, card.getVisibility());
        // With a prize of 7: point 100 becomes 107, tempPoint 40 becomes 47, scratchcardTemp 5
        // becomes 12, and scratch 3 becomes 2.
        assertEquals(String.valueOf(100 + n), PrefMethods.getPoint());
        assertEquals(String.valueOf(40 + n), PrefMethods.getTempPoint());
        assertEquals(String.valueOf(5 + n), PrefMethods.getPref("scratchcardTemp"));
        assertEquals("2", PrefMethods.getScratch());
        assertEquals("Scratch Left: 2", text(screen, R.id.tvScratch));
        assertEquals("You won " + n + " points!",
                ((TextView) latestDialog().findViewById(R.id.tvDescription)).getText().toString());
    }

    @Test
    public void noScratchLeftHidesCardUntilWatchRefillsTen() {
        putPref("scratch", "0");
        EarnScratchCardActivity screen = Robolectric.buildActivity(EarnScratchCardActivity.class).setup().get();
        View card = screen.findViewById(R.id.scratchCard);
        // With zero scratches the card is gone on setup and the message panel shows instead.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMessage).getVisibility());
        assertEquals("You have 0 scratch left, Please watch video to get more scratch.", text(screen, R.id.tvMessage));

        // Watch sets scratch to exactly 10, updates the counter, hides the message and shows the
        // card again.
        click(screen, R.id.btnWatch);
        assertEquals("10", PrefMethods.getScratch());
        assertEquals("Scratch Left: 10", text(screen, R.id.tvScratch));
        assertEquals(View.GONE, screen.findViewById(R.id.llMessage).getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
