/*
 * Runs a seven-day check-in streak screen where each calendar day unlocks one tile and each later
 * tile pays more points. onCreate formats today and yesterday as dd-MMM-yyyy strings, compares
 * them with the stored check-in date, and clears the day1 to day7 flags when the week is finished
 * or a day was skipped. It then enables and animates only the first unclaimed tile, and
 * updateDayTiles tints all seven tiles from those flags. Clicking the enabled tile runs onClick,
 * which sets that day's flag, stamps the date, adds the reward to both point and tempPoint, and
 * opens showDialog. All streak state lives in the store returned by getSharedPref("UserData") and
 * is read and written through PrefMethods' static helpers.
 */
package com.dornelia.malamalmoney.VideoUIData;

import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.BounceAnimation;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.PlayMedia;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.doAnimation;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.getCheckInDate;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.getPoint;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.getSharedPref;
import static com.dornelia.malamalmoney.CommonFiles.PrefMethods.getTempPoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is itself the click listener for all seven day tiles, so every tile goes through
 * the single onClick, which switches on the clicked view's id.
 */
public class VideoDailyCheckIn extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tile N is tvDayN, and the same N is used for tvTitleN and imgTitleN; the three move
     * together, so a claimed day hides its title and shows its image.
     */
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    LinearLayout scratchll, spinll, videoll;
    private Activity activity;
    TextView tvPointToolbar;
    private ImageView imgTitle1, imgTitle2, imgTitle3, imgTitle4, imgTitle5, imgTitle6, imgTitle7;
    private TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6, tvTitle7;
    /**
     * Both strings are fixed once in onCreate and are not recomputed. onClick therefore stamps the
     * date on which the screen was opened, even if the user taps after midnight.
     */
    private String mDate, yesterdayDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_daily_check_in);
        activity = this;
        getSharedPref("UserData");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon goes through onBackPressed, which only defers to the
        // default back behaviour.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        MyAdsManager.Load_Native_Ad(this, findViewById(R.id.native_container), findViewById(R.id.nativeAdText), getResources().getString(R.string.fb_native_id), true);

        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);
        tvDay4 = findViewById(R.id.tvDay4);
        tvDay5 = findViewById(R.id.tvDay5);
        tvDay6 = findViewById(R.id.tvDay6);
        tvDay7 = findViewById(R.id.tvDay7);

        tvTitle1 = findViewById(R.id.tvTitle1);
        tvTitle2 = findViewById(R.id.tvTitle2);
        tvTitle3 = findViewById(R.id.tvTitle3);
        tvTitle4 = findViewById(R.id.tvTitle4);
        tvTitle5 = findViewById(R.id.tvTitle5);
        tvTitle6 = findViewById(R.id.tvTitle6);
        tvTitle7 = findViewById(R.id.tvTitle7);

        imgTitle1 = findViewById(R.id.imgTitle1);
        imgTitle2 = findViewById(R.id.imgTitle2);
        imgTitle3 = findViewById(R.id.imgTitle3);
        imgTitle4 = findViewById(R.id.imgTitle4);
        imgTitle5 = findViewById(R.id.imgTitle5);
        imgTitle6 = findViewById(R.id.imgTitle6);
        imgTitle7 = findViewById(R.id.imgTitle7);

        tvDay1.setOnClickListener(this);
        tvDay2.setOnClickListener(this);
        tvDay3.setOnClickListener(this);
        tvDay4.setOnClickListener(this);
        tvDay5.setOnClickListener(this);
        tvDay6.setOnClickListener(this);
        tvDay7.setOnClickListener(this);

        tvPointToolbar = findViewById(R.id.tvPointToolbar);
        tvPointToolbar.setText(getPoint());

        Date c = Calendar.getInstance().getTime();

        // The check-in date that is compared below is written from mDate in onClick, so both sides
        // come from this same pattern and an exact string match means "same calendar day".
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        mDate = df.format(c);

        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first day of a month this
        // yields the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        yesterdayDate = df.format(cal.getTime());
        // When a claim was already made today, every tile is locked and nothing is animated, so at
        // most one reward can be taken per day.
        if (getCheckInDate().equals(mDate)) {
            tvDay1.setEnabled(false);
            tvDay2.setEnabled(false);
            tvDay3.setEnabled(false);
            tvDay4.setEnabled(false);
            tvDay5.setEnabled(false);
            tvDay6.setEnabled(false);
            tvDay7.setEnabled(false);
        } else {
            // A stored day7 flag means the previous week was finished, and that takes priority:
            // all flags are cleared so a new week starts at day 1, whatever the last date was.
            if (getSharedPref("UserData").contains("day7")) {
                refreshPref();
            } else {
                // Otherwise the streak continues only if the last check-in was exactly yesterday.
                // For example, with days 1 to 3 claimed and the last check-in two days ago, the
                // flags are cleared and day 1 is offered again.
                if (!getCheckInDate().equals(yesterdayDate)) {
                    refreshPref();
                }
            }
            // The first missing flag picks the tile. For example, with day1 to day4 present, the
            // day5 branch runs. After the resets above, day7 is never present here, so one branch
            // always matches and exactly one tile is enabled.
            if (!getSharedPref("UserData").contains("day1")) {
                tvDay1.setEnabled(true);
                // The tile handed to doAnimation is the claimable one; onClick calls
                // clearAnimation on that same tile once it is claimed.
                doAnimation(tvDay1);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day2")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(true);
                doAnimation(tvDay2);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day3")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(true);
                doAnimation(tvDay3);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day4")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(true);
                doAnimation(tvDay4);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day5")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(true);
                doAnimation(tvDay5);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day6")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(true);
                doAnimation(tvDay6);
                tvDay7.setEnabled(false);

            } else if (!getSharedPref("UserData").contains("day7")) {
                tvDay1.setEnabled(false);
                tvDay2.setEnabled(false);
                tvDay3.setEnabled(false);
                tvDay4.setEnabled(false);
                tvDay5.setEnabled(false);
                tvDay6.setEnabled(false);
                tvDay7.setEnabled(true);
                doAnimation(tvDay7);
            }
        }

        scratchll = findViewById(R.id.scratchll);
        spinll = findViewById(R.id.spinll);
        videoll = findViewById(R.id.videoll);

        // Each panel bounces, then passes an Intent for its target screen to
        // MyAdsManager.CreateInterstitial instead of starting it directly here. The same
        // interstitial id is used for all three panels.
        scratchll.setOnClickListener(v -> {
            BounceAnimation(scratchll);
            MyAdsManager.CreateInterstitial(VideoDailyCheckIn.this,new Intent(VideoDailyCheckIn.this, EarnScratchCardActivity.class),getResources().getString(R.string.fb_intertitial_id),false);
        });

        videoll.setOnClickListener(v -> {
            BounceAnimation(videoll);
            MyAdsManager.CreateInterstitial(VideoDailyCheckIn.this, new Intent(VideoDailyCheckIn.this, WatchVideoActivity.class),getResources().getString(R.string.fb_intertitial_id),false);

        });

        spinll.setOnClickListener(v -> {
            BounceAnimation(spinll);
            MyAdsManager.CreateInterstitial(VideoDailyCheckIn.this, new Intent(VideoDailyCheckIn.this, EarnSpinWheelActivity.class),getResources().getString(R.string.fb_intertitial_id),false);

        });

        // This runs after any refreshPref call, so the tints reflect the flags that remain after a
        // reset, not the ones stored before it.
        updateDayTiles();

    }


    /**
     * Only an enabled view delivers clicks, and onCreate enables at most one tile, so in practice
     * one case runs per visit. The reward for day N is 5N + 5 points, for example 10 on day 1, 25
     * on day 4 and 40 on day 7, which is 175 over a full week.
     */
    @Override
    public void onClick(View v) {
        int lastPoint;
        int tempLastPoint;
        int currentPoint;
        int tempCurrentPoint;
        switch (v.getId()) {
            case R.id.tvDay1:
                // The stored point and tempPoint values must be decimal integer strings, because
                // Integer.parseInt throws NumberFormatException on anything else and the claim
                // would abort before any value is written.
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 10;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 10;
                // The flag key must match the "dayN" keys tested in onCreate, refreshPref and
                // updateDayTiles. The date stamp written next is what tomorrow's onCreate compares
                // against yesterdayDate to keep the streak.
                PrefMethods.setPref("day1", true);
                PrefMethods.getEditor("checkInDate", mDate);
                // The new totals are passed as strings. For example, a stored point of "120" plus
                // the day 1 reward of 10 is passed on as "130", and the tempPoint sum is built the
                // same way.
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                // The animation started in onCreate is stopped, and the tile is disabled so a
                // second tap cannot repeat the reward while the screen stays open.
                tvDay1.clearAnimation();
                tvDay1.setEnabled(false);
                // Only the text colour and the title/image swap are updated here; the background
                // tint set by updateDayTiles stays as it is until that method runs again on the
                // next onCreate.
                tvDay1.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle1.setVisibility(View.GONE);
                imgTitle1.setVisibility(View.VISIBLE);
                // The dialog text is passed as a literal that matches currentPoint for this day.
                showDialog("10");
                break;
            case R.id.tvDay2:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 15;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 15;
                PrefMethods.setPref("day2", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay2.clearAnimation();
                tvDay2.setEnabled(false);
                tvDay2.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle2.setVisibility(View.GONE);
                imgTitle2.setVisibility(View.VISIBLE);
                showDialog("15");

                break;
            case R.id.tvDay3:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 20;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 20;
                PrefMethods.setPref("day3", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay3.clearAnimation();
                tvDay3.setEnabled(false);
                tvDay3.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle3.setVisibility(View.GONE);
                imgTitle3.setVisibility(View.VISIBLE);
                showDialog("20");

                break;
            case R.id.tvDay4:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 25;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 25;
                PrefMethods.setPref("day4", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay4.clearAnimation();
                tvDay4.setEnabled(false);
                tvDay4.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle4.setVisibility(View.GONE);
                imgTitle4.setVisibility(View.VISIBLE);
                showDialog("25");

                break;
            case R.id.tvDay5:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 30;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 30;
                PrefMethods.setPref("day5", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay5.clearAnimation();
                tvDay5.setEnabled(false);
                tvDay5.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle5.setVisibility(View.GONE);
                imgTitle5.setVisibility(View.VISIBLE);
                showDialog("30");

                break;
            case R.id.tvDay6:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 35;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 35;
                PrefMethods.setPref("day6", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay6.clearAnimation();
                tvDay6.setEnabled(false);
                tvDay6.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle6.setVisibility(View.GONE);
                imgTitle6.setVisibility(View.VISIBLE);
                showDialog("35");

                break;
            case R.id.tvDay7:
                lastPoint = Integer.parseInt(PrefMethods.getPoint());
                currentPoint = 40;
                tempLastPoint = Integer.parseInt(getTempPoint());
                tempCurrentPoint = 40;
                // Claiming day 7 completes the week. On any later day, onCreate sees the day7 flag
                // and clears all flags before choosing a tile.
                PrefMethods.setPref("day7", true);
                PrefMethods.getEditor("checkInDate", mDate);
                PrefMethods.getEditor("point", String.valueOf(lastPoint + currentPoint));
                PrefMethods.getEditor("tempPoint", String.valueOf(tempLastPoint + tempCurrentPoint));
                tvDay7.clearAnimation();
                tvDay7.setEnabled(false);
                tvDay7.setTextColor(activity.getResources().getColor(R.color.black));
                tvTitle7.setVisibility(View.GONE);
                imgTitle7.setVisibility(View.VISIBLE);
                showDialog("40");

                break;
        }
        // After the switch, the toolbar is re-read through getPoint so it shows the total written
        // above. There is no default case, so any other id reaches only this line.
        tvPointToolbar.setText(getPoint());

    }

    /**
     * Removes whichever of the seven day flags are present, leaving the others alone; after it
     * runs no dayN key remains, which makes onCreate enable day 1.
     */
    public void refreshPref() {
        if (getSharedPref("UserData").contains("day1"))
            PrefMethods.removePref("day1");
        if (getSharedPref("UserData").contains("day2"))
            PrefMethods.removePref("day2");
        if (getSharedPref("UserData").contains("day3"))
            PrefMethods.removePref("day3");
        if (getSharedPref("UserData").contains("day4"))
            PrefMethods.removePref("day4");
        if (getSharedPref("UserData").contains("day5"))
            PrefMethods.removePref("day5");
        if (getSharedPref("UserData").contains("day6"))
            PrefMethods.removePref("day6");
        if (getSharedPref("UserData").contains("day7"))
            PrefMethods.removePref("day7");
    }

    /**
     * Only the look of each tile is set here, from the presence of its flag: a claimed day gets
     * the lightGray tint, black text and its image, and an unclaimed day gets the daily tint,
     * white text and its title. Enabled state is not touched; onCreate sets that.
     */
    public void updateDayTiles() {
        if (getSharedPref("UserData").contains("day1")) {
            // SRC_ATOP recolours only the drawable's opaque pixels, so the tile keeps its shape.
            // Each tile needs a background drawable in the layout, because getBackground() is
            // dereferenced directly.
            tvDay1.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay1.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle1.setVisibility(View.GONE);
            imgTitle1.setVisibility(View.VISIBLE);
        } else {
            tvDay1.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay1.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle1.setVisibility(View.VISIBLE);
            imgTitle1.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day2")) {
            tvDay2.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay2.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle2.setVisibility(View.GONE);
            imgTitle2.setVisibility(View.VISIBLE);

        } else {
            tvDay2.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay2.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle2.setVisibility(View.VISIBLE);
            imgTitle2.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day3")) {
            tvDay3.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay3.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle3.setVisibility(View.GONE);
            imgTitle3.setVisibility(View.VISIBLE);

        } else {
            tvDay3.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay3.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle3.setVisibility(View.VISIBLE);
            imgTitle3.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day4")) {
            tvDay4.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay4.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle4.setVisibility(View.GONE);
            imgTitle4.setVisibility(View.VISIBLE);

        } else {
            tvDay4.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay4.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle4.setVisibility(View.VISIBLE);
            imgTitle4.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day5")) {
            tvDay5.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay5.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle5.setVisibility(View.GONE);
            imgTitle5.setVisibility(View.VISIBLE);

        } else {
            tvDay5.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay5.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle5.setVisibility(View.VISIBLE);
            imgTitle5.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day6")) {
            tvDay6.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay6.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle6.setVisibility(View.GONE);
            imgTitle6.setVisibility(View.VISIBLE);

        } else {
            tvDay6.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay6.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle6.setVisibility(View.VISIBLE);
            imgTitle6.setVisibility(View.GONE);

        }
        if (getSharedPref("UserData").contains("day7")) {
            tvDay7.getBackground().setColorFilter(activity.getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvDay7.setTextColor(activity.getResources().getColor(R.color.black));
            tvTitle7.setVisibility(View.GONE);
            imgTitle7.setVisibility(View.VISIBLE);

        } else {
            tvDay7.getBackground().setColorFilter(activity.getResources().getColor(R.color.daily), PorterDuff.Mode.SRC_ATOP);
            tvDay7.setTextColor(activity.getResources().getColor(R.color.white));
            tvTitle7.setVisibility(View.VISIBLE);
            imgTitle7.setVisibility(View.GONE);
        }
    }

    /**
     * Only calls the default back handling; the toolbar's navigation listener routes here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the reward popup. str is inserted into the message as given, so a caller passing "25"
     * produces "You got 25 points! Press Ok."
     */
    public void showDialog(String str) {

        Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_spin);
        // The window background is made transparent so only the drawn content of
        // layout_dialog_spin is visible, without the default window frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the dialog is not cancelable, back presses and outside touches do not close it,
        // and only the OK button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // The ad containers are looked up inside the dialog's own layout, which setContentView
        // above has already inflated, so the lookups run against the shown dialog.
        MyAdsManager.Load_FB_Native_Banner(this, dialog.findViewById(R.id.native_banner_container), dialog.findViewById(R.id.ad), getResources().getString(R.string.fb_native_banner_id));

        TextView txtDescription = dialog.findViewById(R.id.tvDescription);
        Button btnok = dialog.findViewById(R.id.btnOk);
        txtDescription.setText("You got " + str + " points! Press Ok.");
        // The OK handler bounces the button and plays the click sound before dismissing; the
        // points were already written in onClick, so dismissing changes no stored state.
        btnok.setOnClickListener(v -> {
            BounceAnimation(btnok);
            PlayMedia(R.raw.click);
            dialog.dismiss();
        });
    }
}
