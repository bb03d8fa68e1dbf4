/*
 * Runs a lucky-spinner screen where each tap of the spin button either rotates the wheel image to
 * a random angle and credits the coin value of the segment it stops on, or shows a dialog when no
 * spins remain or the cooldown label is not "Time Left: 00". Points, spins left, spin count, a
 * running spin total and a countdown to the next scratch card are stored as strings through
 * PrefMethods, and all of them are read and rewritten when each spin's animation ends. The wheel's
 * last end angle is kept in targetRotation so that the next spin starts where the previous one
 * stopped. getCoin turns that angle into a value from coin_list. Three tiles open other earning
 * screens behind an interstitial ad, and native ads are loaded into the page and into each dialog.
 */
package com.dornelia.malamalmoney.VideoUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MainAppController;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnExtraCoin;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;

import java.util.Random;

public class EarnSpinWheelActivity extends AppCompatActivity {

    /**
     * Static, so the label can be reached from outside this activity; the spin handler compares
     * its text with "Time Left: 00" to decide whether a spin may run.
     */
    public static TextView tvTime;
    public Activity activity;
    Toolbar toolbar;
    LinearLayout llextracoin, llwatchvideos, llscratchcard;
    TextView tvPointToolbar;
    /**
     * Shared generator that picks each spin's final angle.
     */
    public static final Random random = new Random();
    /**
     * targetRotation is the absolute end angle of the latest spin, from 7000 to 7359.
     * startRotation is that angle reduced modulo 360 when the next spin begins.
     */
    public int targetRotation = 0, startRotation = 0;
    /**
     * Twelve payouts, one per segment: entry i covers angles from 15(2i+1) up to but not including
     * 15(2i+3), so "01" covers 15 to 45 and "12" covers 345 to 375.
     */
    private static final String[] coin_list = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
    public ImageView imgLuckyWheel, imgSpinButton;
    public Dialog dialog, myDialog;
    public TextView tvSpin;
    /**
     * Stays "false" unless the launching intent supplies a firstTimeLogin extra; the value "true"
     * relabels the win dialog's button as Next.
     */
    public String frst_login = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_spin_wheel);
        activity = EarnSpinWheelActivity.this;

        // Runs before any PrefMethods getter or write in this activity.
        PrefMethods.getSharedPref("UserData");

        tvPointToolbar = findViewById(R.id.tvPointToolbar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.luckySpinner));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        RelativeLayout native_container = findViewById(R.id.native_container);
        TextView nativeAdText = findViewById(R.id.nativeAdText);
        MyAdsManager.Load_Native_Ad(EarnSpinWheelActivity.this, native_container, nativeAdText, getResources().getString(R.string.fb_native_id), true);
        tvPointToolbar.setText(PrefMethods.getPoint());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            frst_login = extras.getString("firstTimeLogin");
        }

        tvSpin = findViewById(R.id.tvSpin);
        tvTime = findViewById(R.id.tvTime);
        llextracoin = findViewById(R.id.llextracoin);
        llwatchvideos = findViewById(R.id.llwatchvideos);
        llscratchcard = findViewById(R.id.llscratchcard);

        llscratchcard.setOnClickListener(view -> {
            PrefMethods.PlayMedia(R.raw.click);
            PrefMethods.BounceAnimation(llscratchcard);
            MyAdsManager.CreateInterstitial(activity, new Intent(activity, EarnScratchCardActivity.class),
                getResources().getString(R.string.fb_intertitial_id),false);
        });

        llwatchvideos.setOnClickListener(view -> {
            PrefMethods.PlayMedia(R.raw.click);
            PrefMethods.BounceAnimation(llwatchvideos);
            MyAdsManager.CreateInterstitial(activity, new Intent(activity, WatchVideoActivity.class),
                getResources().getString(R.string.fb_intertitial_id),false);
        });

        // Unlike the other two tiles, this one plays no click sound before the ad.
        llextracoin.setOnClickListener(view -> {
            PrefMethods.BounceAnimation(llextracoin);
            MyAdsManager.CreateInterstitial(activity, new Intent(activity, EarnExtraCoin.class),
                getResources().getString(R.string.fb_intertitial_id),false);
        });

        imgLuckyWheel = findViewById(R.id.imgLuckyWheel);
        imgSpinButton = findViewById(R.id.imgSpinButton);

        tvSpin.setText("Spin Left: " + PrefMethods.getSpin());

        PrefMethods.doAnimation(imgSpinButton);

        imgSpinButton.setOnClickListener(view -> { 
            // Disabled first so that repeated taps cannot start overlapping spins or dialogs. Each
            // branch below enables it again, and the spin branch does so only once the animation
            // has ended.
            imgSpinButton.setEnabled(false);
            // The spin count is stored as a string, so a non-numeric stored value would make
            // parseInt throw here.
            if (Integer.parseInt(PrefMethods.getSpin()) == 0) {
                PrefMethods.PlayMedia(R.raw.error);
                // String.matches takes a regex, but this pattern has no special characters, so it
                // acts as an exact comparison against the whole label.
                if (tvTime.getText().toString().matches("Time Left: 00")) {
                    dialog = new Dialog(activity, R.style.PopupDialog);
                    dialog.setContentView(R.layout.layout_dialog_out_of_spin);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    RelativeLayout bannerContainer = dialog.findViewById(R.id.native_banner_container);
                    TextView bannerAdText = dialog.findViewById(R.id.ad);
                    MyAdsManager.Load_FB_Native_Banner(activity, bannerContainer, bannerAdText, getResources().getString(R.string.fb_native_banner_id));

                    Button btnWatch = dialog.findViewById(R.id.btnWatch);
                    Button btnLetter = dialog.findViewById(R.id.btnLetter);

                    btnWatch.setOnClickListener(view1 -> {
                        PrefMethods.BounceAnimation(btnWatch);
                        // Refills both spin and spinCount to 10 and refreshes the label; the timer
                        // label is not checked again here.
                        PrefMethods.getEditor("spin", "10");
                        PrefMethods.getEditor("spinCount", "10");
                        dialog.dismiss();
                        tvSpin.setText("Spin Left: " + PrefMethods.getSpin());
                    });

                    btnLetter.setOnClickListener(view1 -> {
                        PrefMethods.BounceAnimation(btnLetter);
                        dialog.dismiss();
                    });

                } else {
                    // Spins are used up and the cooldown label is still counting, so only a wait
                    // notice with a dismiss button is shown.
                    myDialog = new Dialog(activity, R.style.PopupDialog);
                    myDialog.setContentView(R.layout.layout_dialog_spin_timer);
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                    RelativeLayout bannerContainer = myDialog.findViewById(R.id.native_banner_container);
                    TextView bannerAdText = myDialog.findViewById(R.id.ad);
                    MyAdsManager.Load_FB_Native_Banner(activity, bannerContainer, bannerAdText, getResources().getString(R.string.fb_native_banner_id));

                    Button btnOk = myDialog.findViewById(R.id.btnOk);
                    TextView tvDescription = myDialog.findViewById(R.id.tvDescription);
                    tvDescription.setText("Please wait until 30 seconds to finish.");

                    btnOk.setOnClickListener(view1 -> {
                        myDialog.dismiss();

                    });
                }
                // Enabled again at once, because no animation runs in this branch.
                imgSpinButton.setEnabled(true);
            } else {
                PrefMethods.BounceAnimation(imgSpinButton);
                if (tvTime.getText().toString().matches("Time Left: 00")) {
                    // The previous end angle modulo 360 is the angle the wheel is showing now,
                    // since setFillAfter kept it there. Starting from it avoids a visible jump.
                    startRotation = targetRotation % 360;
                    // The range 7000 to 7359 means about 19 to 20 full turns. Because it spans 360
                    // consecutive values, its remainder modulo 360 still covers every whole angle
                    // from 0 to 359 exactly once.
                    targetRotation = random.nextInt(360) + 7000;

                    // The end angle simplifies to targetRotation. Both pivots at 0.5 of the view's
                    // own size make the image turn about its centre.
                    RotateAnimation rotater = new RotateAnimation(startRotation, startRotation + (targetRotation - startRotation),
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotater.setDuration(7000);
                    rotater.setFillAfter(true);
                    rotater.setInterpolator(new DecelerateInterpolator());
                    rotater.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            PrefMethods.PlayMedia(R.raw.spin_wheel);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The default payout of 1 is kept if getCoin returns null, because
                            // parseInt(null) throws a NumberFormatException, which is ignored
                            // below.
                            int coin = 1;
                            try {
                                // The argument always falls in 1 to 360. For example, a
                                // targetRotation of 7100 leaves 7100 % 360 = 260, so getCoin
                                // receives 100. That lies in 75 to 105, which is index 2, so "03"
                                // pays 3 coins.
                                coin = Integer.parseInt(getCoin(360 - targetRotation % 360));
                            } catch (NumberFormatException ignored) {

                            }
                            // Every counter is read before any is written, so each new value
                            // derives from the state before this spin.
                            int tempCoin = Integer.parseInt(PrefMethods.getTempPoint()) + coin;
                            int spinsCount = Integer.parseInt(PrefMethods.getSpinCount()) + 1;
                            int spin = Integer.parseInt(PrefMethods.getSpin());
                            int scratchCard = Integer.parseInt(PrefMethods.getScratchBySpin());
                            spin--;
                            // Counts ten spins down to a scratch card, given when it reaches 0
                            if (scratchCard <= 0) scratchCard = 10;
                            scratchCard--;

                            // The balance, tempPoint and spintemp all grow by the same coin
                            // amount, while spin drops by one and spinCount rises by one.
                            PrefMethods.getEditor("point",String.valueOf(Integer.parseInt(PrefMethods.getPoint()) + coin));
                            PrefMethods.getEditor("tempPoint",String.valueOf(tempCoin));
                            PrefMethods.getEditor("spin", String.valueOf(spin));
                            PrefMethods.getEditor("spintemp", "" + (Integer.parseInt(PrefMethods.getPref("spintemp")) + coin));
                            PrefMethods.getEditor("spinCount", String .valueOf(spinsCount));
                            PrefMethods.getEditor("scratchBySpin", String.valueOf(scratchCard));

                            tvPointToolbar.setText(PrefMethods.getPoint());
                            tvSpin.setText("Spin Left: " + PrefMethods.getSpin());
                            PrefMethods.PlayMedia(R.raw.dialog);

                            Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                            dialog.setContentView(R.layout.layout_dialog_spin_new);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Not cancelable, so it closes only through btnOk.
                            dialog.setCancelable(false);
                            dialog.show();

                            RelativeLayout native_container = dialog.findViewById(R.id.native_banner_container);
                            TextView nativeAdText = dialog.findViewById(R.id.ad);
                            MyAdsManager.Load_FB_Native_Banner(EarnSpinWheelActivity.this, native_container, nativeAdText, getResources().getString(R.string.fb_native_banner_id));
                            TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                            Button btnOk = dialog.findViewById(R.id.btnOk);

                            if(frst_login.equals("true")){
                                btnOk.setText("Next");
                            }

                            // Reads back the value just saved under scratchBySpin. It is "0" on
                            // the spin that took the countdown from 1 to 0, which happens on every
                            // tenth spin, and only then is the scratch count raised by one.
                            if(PrefMethods.getScratchBySpin().equals("0")){
                                PrefMethods.getEditor("scratch", String.valueOf(Integer.parseInt(PrefMethods.getScratch()) + 1));
                                tvDescription.setText("You won " + coin + " points, and get 1 scratch card!");
                            }else{
                                tvDescription.setText("You won " + coin + " points!");
                            }

                            btnOk.setOnClickListener(view -> {
                                PrefMethods.PlayMedia(R.raw.click);
                                PrefMethods.BounceAnimation(btnOk);
                                dialog.dismiss();
                            });
                            // Starts the shared timer from MainAppController after each completed
                            // spin, before the button is enabled again.
                            MainAppController.getTimer().start();
                            imgSpinButton.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    imgLuckyWheel.startAnimation(rotater);
                } else {
                    // Spins remain, but the label is not "Time Left: 00", so the wait dialog is
                    // shown and no counters change.
                    PrefMethods.PlayMedia(R.raw.error);
                    myDialog = new Dialog(activity, R.style.PopupDialog);
                    myDialog.setContentView(R.layout.layout_dialog_spin_timer);
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.show();

                    RelativeLayout bannerContainer = myDialog.findViewById(R.id.native_banner_container);
                    TextView bannerAdText = myDialog.findViewById(R.id.ad);
                    MyAdsManager.Load_FB_Native_Banner(activity, bannerContainer, bannerAdText, getResources().getString(R.string.fb_native_banner_id));

                    Button btnOk = myDialog.findViewById(R.id.btnOk);
                    TextView tvDescription = myDialog.findViewById(R.id.tvDescription);
                    tvDescription.setText("Please wait until 30 seconds to finish.");

                    btnOk.setOnClickListener(view1 -> {
                        PrefMethods.PlayMedia(R.raw.click);
                        myDialog.dismiss();

                    });
                    imgSpinButton.setEnabled(true);
                }
            }
            // Runs after every tap, whichever branch was taken.
            PrefMethods.doAnimation(imgSpinButton);

        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Maps a wheel angle to the coin value of its 30-degree segment; the last one spans 345 to 15
    public String getCoin(int degree) {
        // With inputs from 1 to 360, adding 360 to angles below 15 moves them into 360 to 374, the
        // upper part of the last segment. The values checked then run from 15 to 374, and each
        // lies in exactly one segment.
        if (degree < 15) degree += 360;
        String coin = null;
        int index = 0;
        // Tests the segments in order and stops at the first match or after all twelve. A degree
        // of 375 or more matches none, and null is returned.
        do {
            if (degree >= 15 * (2 * index + 1) && degree < 15 * (2 * index + 3)){
                try {
                    coin = coin_list[index];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            index++;
        } while (coin == null && index < coin_list.length);
        return coin;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
