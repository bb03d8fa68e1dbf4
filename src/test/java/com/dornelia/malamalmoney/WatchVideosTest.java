/*
 * Robolectric tests of the video category grid, the video list and the player. They run against a
 * local HTTP stub that VideoApiServer serves on port 8089 from a TSV file, started before and
 * stopped after each test. Real network answers arrive off the looper, so tests poll with
 * waitUntil. loaded waits for the loader to hide and the list to reach an expected size, and row
 * scrolls a position into view and returns its laid-out view. The tests cover paging in pages of
 * 15 with a short last page, tab ordering, favourites stored in DatabaseHandler, the 15-second
 * watch reward, and a single orientation listener.
 */
package com.dornelia.malamalmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.watchVideo.DatabaseHandler;
import com.dornelia.malamalmoney.watchVideo.EarnVideoList;
import com.dornelia.malamalmoney.watchVideo.FragmentVideos;
import com.dornelia.malamalmoney.watchVideo.PlayVideoActivity;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import videoapi.VideoApiServer;

public class WatchVideosTest extends AppTestCase {

    private HttpServer server;

    @Before
    public void startVideoApi() throws Exception {
        // Port 8089 matches the media address expected in the player test.
        server = VideoApiServer.start(8089, Paths.get("stubs/videoapi/videos.tsv"));
    }

    @After
    public void stopVideoApi() {
        server.stop(0);
    }

    @Test
    public void categoryOpensLatestVideosAndWatchingOneFifteenSecondsGivesTwentyCoins() throws Exception {
        putPref("point", "100");
        putPref("videotemp", "40");
        WatchVideoActivity watch = Robolectric.buildActivity(WatchVideoActivity.class).setup().get();
        RecyclerView grid = watch.findViewById(R.id.data);
        // The stub file yields four categories, in this order.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        String[] names = {"Comedy", "Music", "Sports", "Cooking"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(row(grid, i), R.id.tvCategory));
        }

        row(grid, 0).performClick();
        EarnVideoList list = openNext(watch, EarnVideoList.class);
        assertEquals("Comedy", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        // The first page of a category holds 15 videos.
        RecyclerView videos = loaded(list, 15);
        assertEquals("Auto-correct Disasters", text(row(videos, 0), R.id.tvTitle));
        assertEquals("Views: 2900", text(row(videos, 0), R.id.tvViews));
        assertEquals("Grandma Tries Video Games", text(row(videos, 2), R.id.tvTitle));

        row(videos, 2).performClick();
        PlayVideoActivity play = openNext(list, PlayVideoActivity.class);
        // Lets the player page bind before its title is read; points are still unchanged at this
        // point.
        idle(2000);
        assertEquals("Grandma Tries Video Games", text(play.findViewById(android.R.id.content), R.id.video_detail_tv_name));
        assertEquals("100", PrefMethods.getPoint());
        // 18 s in total passes the 15-second watch, so point goes from 100 to 120 and videotemp
        // from 40 to 60.
        idle(16000);
        assertEquals("You get 20 coins.", ShadowToast.getTextOfLatestToast());
        assertEquals("120", PrefMethods.getPoint());
        assertEquals("60", PrefMethods.getPref("videotemp"));
    }

    @Test
    public void refreshEmptiesTheGridThenShowsTheServersNewCategories() throws Exception {
        // Stopping the stub before the screen is built makes its first request fail; the refresh
        // below is sent after the restart, before any answer arrives.
        server.stop(0);
        WatchVideoActivity watch = Robolectric.buildActivity(WatchVideoActivity.class).setup().get();
        FragmentVideos categories = (FragmentVideos) watch.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView grid = watch.findViewById(R.id.data);
        server = VideoApiServer.start(8089, Paths.get("stubs/videoapi/videos.tsv"));
        categories.onRefresh(); // before any answer
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        server.stop(0);
        Path changed = Files.createTempFile("videos", ".tsv");
        // Each row holds a kind, an id, a name and an icon path separated by tabs; two category
        // rows give a grid of two.
        Files.write(changed, List.of("category\t1\tComedy\ticons/1.png", "category\t5\tNews\ticons/2.png"));
        server = VideoApiServer.start(8089, changed);
        categories.onRefresh();
        // A refresh clears the grid at once, before the new answer arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // The second row opens a list titled "News", so the name comes from the refreshed data.
        row(grid, 1).performClick();
        EarnVideoList news = openNext(watch, EarnVideoList.class);
        assertEquals("News", ((Toolbar) news.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void leavingBeforeTheCoinTimerStartsPaysNothing() throws Exception {
        putPref("point", "100");
        EarnVideoList list = openList(1);
        row(loaded(list, 15), 0).performClick();
        PlayVideoActivity play = openNext(list, PlayVideoActivity.class);
        // Leaving after 1 s, before the coin timer starts, means 20 more seconds pay nothing and
        // show no toast.
        idle(1000);
        play.onBackPressed();
        idle(20000);
        assertEquals("100", PrefMethods.getPoint());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageChangesKeepOneOrientationListenerAndLeavingDropsIt() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must exist for the player to register an orientation listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        EarnVideoList list = openList(1);
        row(loaded(list, 15), 0).performClick();
        idle(500);
        // Built from the list's started intent, so the controller stays available for the
        // lifecycle calls below.
        ActivityController<PlayVideoActivity> play = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        idle(200);
        ViewPager pager = play.get().findViewById(R.id.yviewpager);
        pager.setCurrentItem(1);
        idle(200);
        pager.setCurrentItem(2);
        idle(200);
        // Two page changes still leave exactly one listener, and destroying the player removes it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        play.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void videoOpenedFarDownTheListPlaysOnThePageOnScreen() throws Exception {
        EarnVideoList list = openList(1);
        RecyclerView videos = loaded(list, 15);
        assertEquals("Penguin Slips on Ice", text(row(videos, 10), R.id.tvTitle));
        row(videos, 10).performClick();
        PlayVideoActivity play = openNext(list, PlayVideoActivity.class);
        idle(200);
        ViewPager pager = play.findViewById(R.id.yviewpager);
        // The pager opens at the clicked position, 10.
        assertEquals(10, pager.getCurrentItem());
        View onScreen = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the page on screen is the child whose left
            // edge is 10 page widths in.
            if (pager.getChildAt(i).getLeft() == 10 * pager.getWidth()) {
                onScreen = pager.getChildAt(i);
            }
        }
        ViewGroup player = onScreen.findViewById(R.id.video_view);
        // The player on that page plays the stub's media file for the clicked video.
        assertEquals("http://127.0.0.1:8089/media/117.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void shortPageIsTheLastAndEndOfListRequestsNoMore() throws Exception {
        EarnVideoList list = openList(1);
        RecyclerView videos = loaded(list, 15);
        // After a full first page more may follow, so the end-of-list flag is still false.
        assertFalse(list.flag_load_more);
        // Bringing the last row into view requests the next page.
        row(videos, 14);
        loaded(list, 20);
        // The second page has only 5 videos (20 in total), so it is the last: pos is 2, the flag
        // is set and a toast says so.
        assertEquals(2, list.pos);
        assertTrue(list.flag_load_more);
        assertEquals("Cat Versus Cucumber", text(row(videos, 14), R.id.tvTitle));
        assertEquals("Elevator Music Flash Mob", text(row(videos, 19), R.id.tvTitle));
        assertEquals("No More Videos !!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.loader_layout).getVisibility());
        // pos stays at 2, so reaching the end asks for no further page.
        assertEquals(2, list.pos);

        // Clears the earlier toast, so the check on the Music list sees only its own.
        ShadowToast.reset();
        EarnVideoList music = openList(2);
        // Category 2 has only 4 videos, so its first page is already the last: the flag is set,
        // pos stays 1, and no toast is shown.
        row(loaded(music, 4), 3);
        assertTrue(music.flag_load_more);
        assertEquals(1, music.pos);
        assertEquals(View.GONE, music.findViewById(R.id.loader_layout).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabSwitchIsIgnoredWhileLoadingAndReloadsFirstPageInNewOrderOnceLoaded() throws Exception {
        EarnVideoList list = openList(1);
        RecyclerView videos = loaded(list, 15);
        View popular = list.findViewById(R.id.btnPopular);
        // While the refresh is loading, a tab click leaves the order at "latest".
        list.onRefresh();
        assertEquals(View.VISIBLE, list.findViewById(R.id.loader_layout).getVisibility());
        list.onViewClicked(popular);
        assertEquals("latest", list.tagStr);
        loaded(list, 15);
        list.findViewById(R.id.btnRandom).performClick();
        // Scrolling before the random page arrives must not disturb the load, which still ends at
        // 15 videos.
        videos.scrollBy(0, 3000); // before the new page has come
        loaded(list, 15);
        list.findViewById(R.id.btnLatest).performClick();
        loaded(list, 15);
        assertEquals("Auto-correct Disasters", text(row(videos, 0), R.id.tvTitle));

        // Loads a second page (20 videos) before switching tabs, to show that a new order starts
        // again from a single page.
        row(videos, 14);
        loaded(list, 20);
        row(videos, 0);
        popular.performClick();
        assertEquals("popular", list.tagStr);
        loaded(list, 15);
        // After switching to popular the list holds one page of 15, with pos back at 1.
        assertEquals(1, list.pos);
        assertEquals("Baby Laughs at Paper", text(row(videos, 0), R.id.tvTitle));
        assertEquals("Dad Jokes Compilation", text(row(videos, 1), R.id.tvTitle));
    }

    @Test
    public void favouriteIsStoredKeptOnReopenAndRemovedOnSecondTap() throws Exception {
        // A direct handle on the favourites store, used to check what each tap writes.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        EarnVideoList list = openList(1);
        ImageView fav = row(loaded(list, 15), 0).findViewById(R.id.imgFav);
        assertEquals(R.drawable.ic_fav_off, shownIcon(fav));
        fav.performClick();
        // Only the tapped video's id, 118, is stored; the id 110 is not.
        assertTrue(db.isFavVideo("118"));
        assertFalse(db.isFavVideo("110"));
        assertEquals(R.drawable.ic_fav_on, shownIcon(fav));
        list.onBackPressed();
        // Back finishes the list, so the next list is a new instance that must read favourites
        // from the store.
        assertTrue(list.isFinishing());

        EarnVideoList again = openList(1);
        RecyclerView videos = loaded(again, 15);
        fav = row(videos, 0).findViewById(R.id.imgFav);
        assertEquals(R.drawable.ic_fav_on, shownIcon(fav));
        // Row 0 shows as favourite again after reopening, and row 1 is unchanged.
        assertEquals(R.drawable.ic_fav_off, shownIcon(row(videos, 1).findViewById(R.id.imgFav)));
        fav.performClick();
        // A second tap removes the id and switches the icon back.
        assertFalse(db.isFavVideo("118"));
        assertEquals(R.drawable.ic_fav_off, shownIcon(fav));
        db.close();
    }

    /**
     * Passes the category id and a "Category N" name as extras, as the grid does when a category
     * is opened.
     */
    private static EarnVideoList openList(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarnVideoList.class)
                .putExtra("CategoryId", categoryId).putExtra("CategoryName", "Category " + categoryId);
        return Robolectric.buildActivity(EarnVideoList.class, intent).setup().get();
    }

    /** Waits until the list's page has arrived and it holds the given number of videos. */
    private static RecyclerView loaded(EarnVideoList list, int count) throws InterruptedException {
        RecyclerView videos = list.findViewById(R.id.rcvList);
        View loader = list.findViewById(R.id.loader_layout);
        // Both conditions must hold, so a count left over from before a reload cannot pass while
        // the loader is still showing.
        waitUntil(() -> loader.getVisibility() == View.GONE
                && videos.getAdapter() != null && videos.getAdapter().getItemCount() == count);
        return videos;
    }

    /** Scrolls the row into view, lays it out and returns it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        // findViewHolderForAdapterPosition returns a holder only for laid-out rows, which is why
        // the idle above is needed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the resource id the image's drawable was created from, read through its Robolectric
     * shadow.
     */
    private static int shownIcon(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
