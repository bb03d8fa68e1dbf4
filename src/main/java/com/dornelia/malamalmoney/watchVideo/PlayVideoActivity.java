/*
 * Plays a vertically swiped list of videos and awards coins for watching them. The videos and
 * start position come from the static Utility.my_vd_list and Utility.curr_pos, which must be
 * filled before launch. Each selected page goes through setData(), which finds the page by its
 * position tag, loads and autoplays the video, and resets the circular progress. Two seconds later
 * it starts a 15-second timer that adds 20 coins to three stored counters when it finishes. Paging
 * to positions 4, 8, 12 and so on first loads an interstitial ad, while Back, pause and destroy
 * stop the timer or the video.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prabhat1707.verticalpager.VerticalViewPager;
import com.dornelia.malamalmoney.CommonFiles.CustomDialogClass;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.Preferenc_out;

import java.util.ArrayList;

public class PlayVideoActivity extends BaseActivity {

    /**
     * Only one countdown exists at a time, because updateTimer() cancels the old one before
     * creating a new one.
     */
    CountDownTimer cdTimer;
    /**
     * Runs the delayed timer starts posted by setData(); stopTimer() removes them all.
     */
    Handler timerHandler = new Handler();
    OrientationEventListener orientationEventlistener;
    CircleProgressBar circleProgressBar;
    /**
     * Set to 1 after a portrait reading and to 0 after a landscape one; it starts at 0.
     */
    public int orientation;
    View mView;
    Toolbar toolbar;
    public VerticalViewPager viewpager;
    ImageView imgPlayIco;
    public DatabaseHandler dbHandler;
    /**
     * Ticks counted since the last setData(); they drive the progress bar.
     */
    int progress = 0;
    ArrayList<ModelVideo> videoList;
    /**
     * Player of the page last passed to setData(); null until the first call.
     */
    VideoView video_view;
    TextView video_detail_tv_name, video_detail_tv_view;
    Preferenc_out pref_out;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video_info);
        pref_out = new Preferenc_out(this);
        viewpager = findViewById(R.id.yviewpager);
        toolbar = findViewById(R.id.toolbar);
        // This is the same list object the pager adapter gets below, so positions match in both.
        videoList = Utility.my_vd_list;
        dbHandler = new DatabaseHandler(this);
        setToolbar();
        // The network is checked once, before the pager is set up.
        checkNetwork();
        this.circleProgressBar = findViewById(R.id.mPointProgreesbar);

        this.video_detail_tv_name = findViewById(R.id.video_detail_tv_name);
        this.video_detail_tv_view = findViewById(R.id.video_detail_tv_view);
        viewpager.setAdapter(new MyPagerAdapter(this, Utility.my_vd_list));
        // One page is kept on each side of the current one.
        viewpager.setOffscreenPageLimit(1);
        // The jump to the start page is delayed 100 ms so the pager can create its pages first.
        viewpager.postDelayed(() -> {
            viewpager.setCurrentItem(Utility.curr_pos);
            setData(Utility.curr_pos);
        }, 100);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(final int position) {
                try {
                    // video_view is still null if no page has been set yet, and the catch covers
                    // that case.
                    if (video_view.isPlaying()) {
                        video_view.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setData(position);
                // every fourth page shows an interstitial ad
                if(position % 4 == 0 && position != 0){
                    // The loading dialog shows only when online; it is closed when the ad loads or
                    // fails.
                    final CustomDialogClass customDialog = new CustomDialogClass(PlayVideoActivity.this, MyAdsManager.loader_color);
                    if (MyAdsManager.isNetworkConnected(PlayVideoActivity.this)) {
                        customDialog.show();
                    }
                    // A new ad object is created and loaded on each qualifying page.
                    InterstitialAd FB_Interstitial = new InterstitialAd(PlayVideoActivity.this, getResources().getString(R.string.fb_intertitial_id));
                    FB_Interstitial.loadAd();
                    FB_Interstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // After the ad closes, setData() runs again for the same page, which
                            // restarts its video and its coin timer.
                            setData(position);
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On failure the dialog is closed and the page is set up as if no ad
                            // were shown.
                            Log.e("LLLL_FB_Interstitial", "FB Interstitial failed to load : " + adError.getErrorMessage());
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            setData(position);
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                            FB_Interstitial.show();
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                }else{
                    setData(position);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Restarts the coin countdown: ticks one second apart over 15 seconds, then onFinish pays out.
     */
    public void updateTimer() {
        if (this.cdTimer != null) {
            this.cdTimer.cancel();
        }


        this.cdTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                progress++;
                // Progress is in percent, rounded down: after 3 ticks it is 3 * 100 / 15 = 20, and
                // after 14 ticks it is 93.
                circleProgressBar.setProgress((progress * 100) / 15);

            }

            public void onFinish() {
                progress++;
                // The bar is forced to 100 at the end, whatever the tick count.
                circleProgressBar.setProgress(100);
                Toast.makeText(PlayVideoActivity.this, "You get 20 coins.", Toast.LENGTH_SHORT).show();
                // The stored point and videotemp values are strings that must parse as integers,
                // or parseInt throws; each gains 20, so "140" becomes "160".
                PrefMethods.getEditor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoint()) + 20));
                PrefMethods.getEditor("videotemp", String.valueOf(Integer.parseInt(PrefMethods.getPref("videotemp")) + 20));
                // reward_coins is kept as a number in Preferenc_out and starts from 0 when absent.
                pref_out.setPref("reward_coins", pref_out.getPref("reward_coins", 0) + 20);

            }
        };
        this.cdTimer.start();

    }

    public void setData(int position) {

        // Each page carries its position as its tag (see instantiateItem).
        mView = viewpager.findViewWithTag(position);
        try {
            // Resets the bar and its look before each new video.
            this.progress = 0;
            this.circleProgressBar.setProgress(0);
            this.circleProgressBar.setLineCount(30);
            this.circleProgressBar.setLineWidth(4.0f);
            this.circleProgressBar.setProgressStrokeWidth(4.0f);
            this.circleProgressBar.setProgressBackgroundColor(Color.WHITE);
            this.circleProgressBar.setProgressEndColor(Color.parseColor("#2e3959"));
            this.circleProgressBar.setProgressStartColor(Color.parseColor("#2e3959"));
            // Each call posts a new start, and updateTimer() cancels the previous timer, so only the
            // most recent one can award coins.
            timerHandler.postDelayed(() -> updateTimer(), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are looked up inside the tagged page, so the page must already exist in the pager.
        video_view = mView.findViewById(R.id.video_view);
        imgPlayIco = mView.findViewById(R.id.imgPlayIco);

        video_detail_tv_name.setText(videoList.get(position).getTitle());
        video_detail_tv_view.setText("Views: " + videoList.get(position).getViews());
        imgPlayIco.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);

        if (videoList != null) {
            // The video's URL string is parsed and set as the source; playback starts only once
            // the player is prepared.
            final Uri uri = Uri.parse(videoList.get(position).getUrl());
            this.video_view.setVideoURI(uri);
            this.video_view.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
            this.video_view.setMeasureBasedOnAspectRatioEnabled(true);
            this.video_view.setScaleType(ScaleType.FIT_CENTER);

            this.video_view.setOnPreparedListener(() -> this.video_view.start());
            // Any playback error shows a toast and goes through onBackPressed(), which also stops
            // the coin timer.
            this.video_view.setOnErrorListener(e -> {
                e.printStackTrace();
                Toast.makeText(this.getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            });
            // Each page change replaces the listener and disables the one before.
            if (orientationEventlistener != null) {
                orientationEventlistener.disable();
            }
            // Each angle reading is compared with the last known orientation, so rotation is
            // requested only on a change between portrait and landscape.
            orientationEventlistener = new OrientationEventListener(getApplicationContext()) {

                public void onOrientationChanged(int angle) {
                    boolean isPortrait = isPortrait(angle);
                    if (!isPortrait && orientation == 1) {
                        orientation = 0;
                        // Both changes hand rotation back to the user and sensor.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    } else if (isPortrait && orientation == 0) {
                        orientation = 1;

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
            };
            // Devices that cannot detect orientation never enable the listener.
            if (orientationEventlistener.canDetectOrientation()) {
                orientationEventlistener.enable();
            }
            // When a video ends, its view is hidden and the play icon is shown.
            this.video_view.setOnCompletionListener(() -> {
                imgPlayIco.setVisibility(View.VISIBLE);
                video_view.setVisibility(View.INVISIBLE);
            });
            onVideoChanged(videoList.get(position));
        }
    }

    /**
     * Hook called with each newly shown video; it is empty here.
     */
    public void onVideoChanged(ModelVideo videoDO) {
    }

    /**
     * Portrait means within 45 degrees of upright: 30 and 330 are portrait, but 90 and 270 are
     * not. The unknown reading of -1 also counts as portrait.
     */
    public boolean isPortrait(int angle) {
        return angle < 45 || angle > 315;
    }

    public void setToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Stops the timer first so no coins are paid after destruction, then disables the sensor
     * listener and pauses the player; the catch covers a player that was never set.
     */
    public void onDestroy() {
        stopTimer();
        if (orientationEventlistener != null) {
            orientationEventlistener.disable();
        }
        try {
            this.video_view.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Uses the base activity's connectivity check and network dialog.
     */
    public void checkNetwork() {
        if (!checkNetworkConnectivity()) {
            checkNetworkDialog();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like Back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Cancels the coin timer and its pending start.
    private void stopTimer() {
        if (this.cdTimer != null) {
            this.cdTimer.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Back always cancels the coin timer first, even when it only rotates the screen, and the
     * timer restarts only with the next setData().
     */
    public void onBackPressed() {
        stopTimer();
        // In landscape, Back first forces portrait instead of leaving.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (WatchVideoActivity.isActive) {
            // When WatchVideoActivity is active, the normal Back returns to it; otherwise a new
            // one is started and this activity finishes.
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, WatchVideoActivity.class));
            finish();
        }
    }

    /**
     * Pauses playback when the activity leaves the foreground; the catch covers a player that was
     * never set.
     */
    public void onPause() {
        super.onPause();
        try {
            if (this.video_view.isPlaying()) {
                this.video_view.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one page per video and tags it with its position; each page object is the view
     * itself.
     */
    public class MyPagerAdapter extends PagerAdapter {
        ArrayList<ModelVideo> vd_list;
        private Context mContext;
        private LayoutInflater layoutInflater;

        MyPagerAdapter(Context context, ArrayList<ModelVideo> arrayList) {
            this.mContext = context;
            this.vd_list = arrayList;
            this.layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return this.vd_list.size();
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            // instantiateItem returns the view, so a page matches only its own view.
            return view.equals(obj);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every created page is tagged with its position, so setData() finds the page of a video.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            // If inflating fails, null is returned and the page has no view.
            View inflatedLayout = null;
            try {
                inflatedLayout = this.layoutInflater.inflate(R.layout.rewards_activity_video_detail_adapter, container, false);
            } catch (Exception e) {
                e.printStackTrace();
                return inflatedLayout;
            }
            try {
                // If adding the page fails, the view is returned untagged.
                container.addView(inflatedLayout);
                inflatedLayout.setTag(position);
                return inflatedLayout;
            } catch (Exception e2) {
                try {
                    e2.printStackTrace();
                    return inflatedLayout;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return inflatedLayout;
                }
            }
        }
    }
}
