/*
 * Robolectric tests of the home screen. It shows the name, mobile and points stored in
 * preferences, and it fills a horizontal strip with the payments in the bundled paid_user.json
 * asset. The strip scrolls on a repeating timer, goes back to its first item after reaching its
 * end, and stops scheduling once the activity is destroyed. Tiles open their screens only while
 * online; offline a tile shows a toast. Every test sets scrollStep to 0 right after setup, before
 * the looper idles, so that the first smooth scroll cannot hang it.
 */
package com.dornelia.malamalmoney;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornelia.malamalmoney.VideoCodeForEarnReward.ProfileActivity;
import com.dornelia.malamalmoney.VideoUIData.HomeActivity;
import com.dornelia.malamalmoney.VideoUIData.VideoDailyCheckIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsUserAndRecentPaymentsAndTilesOpenTheirScreens() throws Exception {
        putPref("name", "Asha");
        putPref("mobile", "9876543210");
        putPref("point", "750");
        HomeActivity home = open();
        assertEquals("Asha", text(home, R.id.username));
        assertEquals("9876543210", text(home, R.id.userphoneno));
        assertEquals("750", text(home, R.id.tvPoints));

        // Reads the same asset the screen uses, so the expected rows follow whatever data it
        // holds; the array key is "payed_user".
        JSONArray paid = new JSONObject(new String(home.getAssets().open("paid_user.json").readAllBytes(), UTF_8))
                .getJSONArray("payed_user");
        Set<String> entries = new HashSet<>();
        for (int i = 0; i < paid.length(); i++) {
            JSONObject p = paid.getJSONObject(i);
            // Joining name, "RS. " plus amount, and mobile with "|" means a row matches only when
            // all three fields come from the same payment.
            entries.add(p.getString("name") + "|RS. " + p.getString("amount") + "|" + p.getString("mobile_number"));
        }
        // Gives the RecyclerView time to lay out its rows before they are read.
        idle(100);
        RecyclerView strip = home.findViewById(R.id.rvRecentPayment);
        assertEquals(paid.length(), strip.getAdapter().getItemCount());
        // Only rows that are laid out are checked, so at least one must exist or the loop below
        // would prove nothing.
        assertTrue(strip.getChildCount() > 0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            assertTrue(entries.contains(text(row, R.id.title) + "|"
                    + text(row, R.id.tvAmount) + "|" + text(row, R.id.tvMobileNo)));
        }

        click(home, R.id.ll_MyProfile);
        // openNext checks that the tile started ProfileActivity before the next tile is tapped.
        openNext(home, ProfileActivity.class);
        click(home, R.id.llDailyCheck);
        openNext(home, VideoDailyCheckIn.class);
    }

    @Test
    public void tileWithoutInternetShowsToastAndOpensNothing() {
        HomeActivity home = open();
        // Going offline after setup lets the screen build normally, so only the tile click meets
        // the missing connection.
        goOffline();
        click(home, R.id.ll_MyProfile);
        idle(500);
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the connection check stopped the click before any
        // navigation.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void paymentStripStartsOverAtItsEndAndStopsWithTheScreen() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Zeroed straight after setup, before the first scheduled scroll at about one second.
        controller.get().scrollStep = 0;
        idle(1100);
        RecyclerView strip = controller.get().findViewById(R.id.rvRecentPayment);
        // A scroll far larger than the content pushes the strip to its right end;
        // canScrollHorizontally(1) being false confirms it.
        strip.scrollBy(100000, 0);
        assertFalse(strip.canScrollHorizontally(1));
        // The next timer tick after reaching the end moves the strip back to position 0.
        idle(1100);
        assertEquals(0, controller.get().layoutManager.findFirstVisibleItemPosition());

        controller.pause().stop().destroy();
        idle(1100);
        // A zero next-task time means nothing is left on the main looper, so the repeating scroll
        // was removed when the activity was destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Building every home screen through here makes sure the strip step is zeroed before any test
     * idles the looper.
     */
    private static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Under Robolectric the strip's first smooth scroll (after 1 s) never settles and idling hangs.
        home.scrollStep = 0;
        return home;
    }
}
