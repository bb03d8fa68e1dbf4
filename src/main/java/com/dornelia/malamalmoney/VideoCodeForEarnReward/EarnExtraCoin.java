/*
 * Activity where the user flips face-down cards for random coin rewards, limited to one round
 * every 120 minutes. Each of six cards accepts one click; the first three clicks reveal a reward
 * of 5 to 50 coins, add it to earned_point and flip one of three progress indicators. The third
 * reveal stores the current time under "get_extra_time" and opens the reward dialog, which adds
 * earned_point to the "point" and "Extratemp" string preferences. On creation, checkTime reads the
 * stored time; if the wait is still running, isTimeLeft blocks rewards and the dialog shows a
 * countdown instead. Three tiles open other earning screens through an interstitial ad call.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoUIData.EarnScratchCardActivity;
import com.dornelia.malamalmoney.VideoUIData.EarnSpinWheelActivity;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class EarnExtraCoin extends MyBaseActivity implements View.OnClickListener {

    Toolbar back;
    /**
     * Set in onCreate when the 120-minute wait is still running; while it is true, card clicks
     * reveal nothing and the dialog shows the countdown.
     */
    Boolean isTimeLeft = false;
    /**
     * Milliseconds left in the wait, computed by checkTime and passed to showTimer.
     */
    long time_diff;
    /**
     * earned_point sums the rewards of cards flipped in this activity. count is the number of card
     * clicks; it chooses which indicator to flip and ends the round at 3.
     */
    int earned_point = 0, count = 0;
    Dialog dialog;
    CountDownTimer waitTimer;
    TextView dialog_title, reward_text, dialog_wait_message;
    ImageView dialog_image, img_rotate, img_rotate1, img_rotate2, img_rotate3, img_rotate4, img_rotate5, option1, option2, option3;
    TextView txt_rotate, txt_rotate1, txt_rotate2, txt_rotate3, txt_rotate4, txt_rotate5;
    LinearLayout dialog_btn, llscratch, llwatch, llspin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_extra_coin);


        // Runs before any view is looked up. If the wait is active, the dialog opens at once with
        // earned_point still 0, so the stored point totals are rewritten unchanged.
        if (checkTime("get_extra_time")) {
            isTimeLeft = true;
            showRewardDialog();
        }

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);

        back = findViewById(R.id.toolbar);


        MyAdsManager.Load_Native_Ad(this, findViewById(R.id.native_container), findViewById(R.id.nativeAdText), getResources().getString(R.string.fb_native_id), true);


        back.setNavigationOnClickListener(v -> onBackPressed());


        img_rotate = findViewById(R.id.img_rotate);
        img_rotate.setOnClickListener(this);

        img_rotate1 = findViewById(R.id.img_rotate1);
        img_rotate1.setOnClickListener(this);

        img_rotate2 = findViewById(R.id.img_rotate2);
        img_rotate2.setOnClickListener(this);

        img_rotate3 = findViewById(R.id.img_rotate3);
        img_rotate3.setOnClickListener(this);

        img_rotate4 = findViewById(R.id.img_rotate4);
        img_rotate4.setOnClickListener(this);

        img_rotate5 = findViewById(R.id.img_rotate5);
        img_rotate5.setOnClickListener(this);

        txt_rotate = findViewById(R.id.txt_rotate);
        txt_rotate1 = findViewById(R.id.txt_rotate1);
        txt_rotate2 = findViewById(R.id.txt_rotate2);
        txt_rotate3 = findViewById(R.id.txt_rotate3);
        txt_rotate4 = findViewById(R.id.txt_rotate4);
        txt_rotate5 = findViewById(R.id.txt_rotate5);

        llscratch = findViewById(R.id.llscratch);
        llwatch = findViewById(R.id.llwatch);
        llspin = findViewById(R.id.llspin);


        // Each shortcut bounces its tile, then hands the target screen's intent to
        // MyAdsManager.CreateInterstitial.
        llscratch.setOnClickListener(v -> {
            PrefMethods.BounceAnimation(llscratch);
            MyAdsManager.CreateInterstitial(EarnExtraCoin.this, new Intent(EarnExtraCoin.this, EarnScratchCardActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
        });

        llwatch.setOnClickListener(v -> {
            PrefMethods.BounceAnimation(llwatch);
            MyAdsManager.CreateInterstitial(EarnExtraCoin.this, new Intent(EarnExtraCoin.this, WatchVideoActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
        });

        llspin.setOnClickListener(v -> {
            PrefMethods.BounceAnimation(llspin);
            MyAdsManager.CreateInterstitial(EarnExtraCoin.this, new Intent(EarnExtraCoin.this, EarnSpinWheelActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
        });

    }

    // True while the 120-minute wait since the last claim has not yet passed.
    private boolean checkTime(String prefKey) {
        long savedTime = PrefMethods.getLongPref(prefKey, 0);
        // A stored time of 0, which is also the default, means no claim has been made yet, so no
        // wait applies.
        if (savedTime <= 0) {
            return false;
        }
        long diff = getTime() - savedTime;
        // Example: a claim 30 minutes ago gives diff 1,800,000 ms and time_diff 7,200,000 −
        // 1,800,000 = 5,400,000, so the wait is active; after 120 minutes time_diff turns
        // negative.
        time_diff = TimeUnit.MINUTES.toMillis(120) - diff;
        return time_diff >= 0;
    }

    private long getTime() {
        return new Date().getTime();
    }

    @Override
    public void onClick(View view) {
        // Each card opens once, so the total is the sum of the cards shown.
        view.setOnClickListener(null);
        // Only the first three clicks can reveal a reward; a fourth card is unhooked and counted
        // but stays closed.
        count++;
        if (count < 4 && !isTimeLeft) {
            switch (view.getId()) {
                case R.id.img_rotate:
                    txt_rotate.setVisibility(View.VISIBLE);
                    txt_rotate.setText(getReward() + " coins");
                    doAnim(img_rotate);
                    break;

                case R.id.img_rotate1:
                    txt_rotate1.setVisibility(View.VISIBLE);
                    txt_rotate1.setText(getReward() + " coins");
                    doAnim(img_rotate1);
                    break;

                case R.id.img_rotate2:
                    txt_rotate2.setVisibility(View.VISIBLE);
                    txt_rotate2.setText(getReward() + " coins");
                    doAnim(img_rotate2);
                    break;

                case R.id.img_rotate3:
                    txt_rotate3.setVisibility(View.VISIBLE);
                    txt_rotate3.setText(getReward() + " coins");
                    doAnim(img_rotate3);
                    break;

                case R.id.img_rotate4:
                    txt_rotate4.setVisibility(View.VISIBLE);
                    txt_rotate4.setText(getReward() + " coins");
                    doAnim(img_rotate4);
                    break;

                case R.id.img_rotate5:
                    txt_rotate5.setVisibility(View.VISIBLE);
                    txt_rotate5.setText(getReward() + " coins");
                    doAnim(img_rotate5);
                    break;

            }
        }

    }

    private int getReward() {
        // nextInt(46) yields 0 to 45, so each card is worth 5 to 50 coins; three cards worth 12,
        // 30 and 47 give earned_point 89.
        int reward = 5 + new Random().nextInt(46);
        earned_point = earned_point + reward;
        return reward;
    }

    /**
     * Flips a card by shrinking its width to zero, swapping in the opened-card image while it is
     * edge-on, then growing it back, so the image change is hidden.
     */
    private void doAnim(final ImageView imageView) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setImageResource(R.drawable.ic_card_opened);
                oa2.start();
            }
        });
        oa1.start();

        // count chooses which of the three progress indicators to flip. This method only runs for
        // counts 1 to 3, so the else branch is the third card: it saves the claim time that starts
        // the 120-minute wait and opens the reward dialog.
        if (count == 1) {
            animate(option1);
        } else if (count == 2) {
            animate(option2);
        } else {
            animate(option3);
            PrefMethods.putLongPref("get_extra_time", getTime());
            showRewardDialog();
        }

    }

    private void showRewardDialog() {
        // Full-screen, non-cancellable dialog; only dialog_btn dismisses it.
        dialog = new Dialog(this, R.style.creativeDialogTheme);
        dialog.setContentView(R.layout.reward_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);

        MyAdsManager.Load_FB_Native_Banner(this, dialog.findViewById(R.id.native_banner_container), dialog.findViewById(R.id.ad), getResources().getString(R.string.fb_native_banner_id));

        dialog_image = dialog.findViewById(R.id.dialog_image);
        reward_text = dialog.findViewById(R.id.reward_text);
        dialog_title = dialog.findViewById(R.id.dialog_title);
        dialog_wait_message = dialog.findViewById(R.id.dialog_wait_message);
        dialog_btn = dialog.findViewById(R.id.dialog_btn);


        reward_text.setText("You have earned " + earned_point + " Coins");

        // getPoint reopens UserData, so the getEditor call after it writes to that file through
        // sPref, and the order of these calls matters. For example, a stored "200" plus 89 becomes
        // "289".
        int previous_point = Integer.parseInt(PrefMethods.getPoint());
        PrefMethods.getEditor("point", String.valueOf(previous_point + earned_point));

        // Extratemp adds the same amount to a separate running total, starting from "0" when
        // unset.
        int previous = Integer.parseInt(PrefMethods.getPref("Extratemp"));
        PrefMethods.getEditor("Extratemp", String.valueOf(previous + earned_point));

        // In the waiting case, the title, image and message switch to the refusal form, and the
        // countdown overwrites reward_text.
        if (isTimeLeft) {
            dialog_title.setText("Sorry");
            dialog_wait_message.setVisibility(View.VISIBLE);
            dialog_wait_message.setText("Please try after");
            dialog_image.setImageResource(R.drawable.ic_sad);
            showTimer(time_diff, 1000);
        }

        dialog_btn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    public void showTimer(long time, long interval) {

        // Counts down from the remaining wait, updating once per interval; onDestroy cancels it.
        waitTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left gives 3725 s, hours 1, minutes (3725 − 3600) / 60 = 2
                // and seconds 5, shown as "1:2:5" without zero padding.
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / 3600;
                int minutes = (seconds - (hours * 3600)) / 60;
                seconds = seconds - ((hours * 3600) + (minutes * 60));
                String timer = hours + ":" + minutes + ":" + seconds;
                reward_text.setText(timer);
            }

            @Override
            public void onFinish() {
                reward_text.setText("00:00:00");
                cancel();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not keep writing to the dialog after the activity is
        // gone.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Same flip as doAnim, but it turns a progress indicator to the ectra1 image.
     */
    private void animate(final ImageView imageView) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setImageResource(R.drawable.ectra1);
                oa2.start();
            }
        });
        oa1.start();
    }
}
