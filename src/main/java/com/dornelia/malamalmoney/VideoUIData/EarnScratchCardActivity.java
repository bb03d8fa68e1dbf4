/*
 * Runs a scratch-card round: a random 1–20 point prize is drawn and shown under the card before
 * scratching. Once more than 20% is uncovered, the prize is added to the stored point, tempPoint
 * and scratchcardTemp values, scratchCount is raised and scratches left lowered, a result dialog
 * opens and the MainAppController scratch timer starts. With zero scratches left the card is
 * hidden behind a message whose button refills the count to 10; onCreate and onResume both apply
 * that check. Three tiles lead through interstitials to the spin, video and extra-coin screens.
 */
package com.dornelia.malamalmoney.VideoUIData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MainAppController;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.CommonFiles.ScratchCard;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnExtraCoin;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;

import java.util.Random;

public class EarnScratchCardActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView tvPointToolbar;
    private TextView tvPoints;
    /**
     * Static, so these view references point at the views of the most recently created instance.
     */
    public static ScratchCard scratchCard;
    public TextView tvScratch;
    public static TextView tvTimeScratch;
    public static LinearLayout llMessage;
    public static TextView tvMessage;
    public static Button btnWatch;
    public Activity activity;
    public String my_point;

    /**
     * Stays "false" unless the launching intent carries a "firstTimeLogin" extra. "true" changes
     * the dialog button to Next and routes to HomeActivity after the first win.
     */
    public String frst_tym_login = "false";
    LinearLayout spiin,viideo,extraa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_scratch_card);
        activity = EarnScratchCardActivity.this;
        PrefMethods.getSharedPref("UserData");
        toolbar = findViewById(R.id.toolbar);
        tvPointToolbar = findViewById(R.id.tvPointToolbar);
        toolbar.setTitle(getResources().getString(R.string.scratchCard));
        tvPointToolbar.setText(PrefMethods.getPoint());

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        MyAdsManager.Load_Native_Ad(EarnScratchCardActivity.this,findViewById(R.id.native_container),findViewById(R.id.nativeAdText),getResources().getString(R.string.fb_native_id),true);




        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            frst_tym_login = bundle.getString("firstTimeLogin");
        }

        scratchCard = findViewById(R.id.scratchCard);
        tvPoints = findViewById(R.id.tvPoints);
        tvScratch = findViewById(R.id.tvScratch);
        tvTimeScratch = findViewById(R.id.tvTimeScratch);
        llMessage = findViewById(R.id.llMessage);
        tvMessage = findViewById(R.id.tvMessage);
        btnWatch = findViewById(R.id.btnWatch);

        spiin=findViewById(R.id.spiin);
        viideo=findViewById(R.id.viideo);
        extraa=findViewById(R.id.extraa);


        spiin.setOnClickListener(view -> {
            PrefMethods.BounceAnimation(spiin);
            PrefMethods.PlayMedia(R.raw.click);



            MyAdsManager.CreateInterstitial(activity,  new Intent(activity, EarnSpinWheelActivity.class), getResources().getString(R.string.fb_intertitial_id), false);

        });

        viideo.setOnClickListener(view -> {
            PrefMethods.PlayMedia(R.raw.click);
            PrefMethods.BounceAnimation(viideo);



            MyAdsManager.CreateInterstitial(activity,  new Intent(activity, WatchVideoActivity.class), getResources().getString(R.string.fb_intertitial_id), false);

        });

        extraa.setOnClickListener(view -> {
            PrefMethods.PlayMedia(R.raw.click);
            PrefMethods.BounceAnimation(extraa);


            MyAdsManager.CreateInterstitial(activity,  new Intent(activity, EarnExtraCoin.class), getResources().getString(R.string.fb_intertitial_id), false);

        });




        // The count is compared as a string, so only exactly "0" hides the card.
        if (PrefMethods.getScratch().equals("0")) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");
            btnWatch.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
        } else {
            llMessage.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
        }
        btnWatch.setOnClickListener(view -> {

            // Sets the count straight to "10", whatever was left, and shows the card again without
            // leaving this screen.
            PrefMethods.getEditor("scratch", "10");
            tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());
            llMessage.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
        });


        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.ic_scratch_main));
        // The prize is drawn before any scratching so the amount is already printed under the
        // card; it is redrawn only after the dialog is dismissed.
        my_point = getPoint();
        tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());
        scratchCard.setOnScratchListener((v, visiblePercent) -> {
            // Once more than 20% is uncovered (e.g. 0.25) the card is hidden and the round is paid
            // out.
            if (visiblePercent > 0.2) {
                try {
                    v.setVisibility(View.GONE);
                    llMessage.setVisibility(View.VISIBLE);

                    // E.g. tempPoint "40" and prize "7" give 47; a scratchCount of 3 becomes 4 and
                    // scratches left 10 become 9. The new point is the stored point plus the
                    // prize.
                    int total_pt = Integer.parseInt(PrefMethods.getTempPoint()) + Integer.parseInt(my_point);
                    int total_scratch = Integer.parseInt(PrefMethods.getScratchCount()) + 1;
                    int current_scratch = Integer.parseInt(PrefMethods.getScratch()) - 1;

                    // The writes come before the labels below are refreshed, so those labels show
                    // the updated point and count.
                    PrefMethods.getEditor("point", String.valueOf(Integer.parseInt(PrefMethods.getPoint()) + Integer.parseInt(my_point)));
                    PrefMethods.getEditor("tempPoint", String.valueOf(total_pt));
                    PrefMethods.getEditor("scratchCount", String.valueOf(total_scratch));
                    PrefMethods.getEditor("scratch", String.valueOf(current_scratch));


                    // This is the scratch-card total that EarnHistoryActivity displays.
                    PrefMethods.getEditor("scratchcardTemp", String.valueOf(Integer.parseInt(PrefMethods.getPref("scratchcardTemp"))+Integer.parseInt(my_point)));



                    tvScratch.setText("Scratch Left: " + PrefMethods.getScratch());
                    tvPointToolbar.setText(PrefMethods.getPoint());
                    PrefMethods.PlayMedia(R.raw.dialog);
                    final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
                    dialog.setContentView(R.layout.layout_dialog_spin_new);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so only btnOk closes it and runs the reset below.
                    dialog.setCancelable(false);
                    dialog.show();
                    MyAdsManager.Load_FB_Native_Banner(activity,dialog.findViewById(R.id.native_banner_container),dialog.findViewById(R.id.ad),getResources().getString(R.string.fb_native_banner_id));
                    TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                    final Button btnOk = dialog.findViewById(R.id.btnOk);
                    if (frst_tym_login.equals("true")) {
                        btnOk.setText("Next");
                    }

                    tvDescription.setText("You won " + my_point + " points!");
                    btnOk.setOnClickListener(v1 -> {
                        try {
                            PrefMethods.BounceAnimation(btnOk);
                            dialog.dismiss();
                            // Resets the card for the next round, then draws the next prize. A
                            // first-time user is then sent to HomeActivity with CLEAR_TOP, which
                            // clears the activities above an existing HomeActivity in the task.
                            v.updateScratchCard();
                            my_point = getPoint();
                            if (frst_tym_login.equals("true")) {


                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });


                    // Started on every payout, after the dialog is shown.
                    MainAppController.getScratchTimer().start();

                } catch (Exception e) {
                    // Any exception, such as NumberFormatException from a non-numeric stored
                    // value, is only printed. Writes already made stay, and the later steps are
                    // skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        tvPointToolbar.setText(PrefMethods.getPoint());
        // Re-runs the zero-scratch check and refreshes the total, so returning from another screen
        // reflects changes made there.
        if (PrefMethods.getScratch().equals("0")) {
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");
            btnWatch.setVisibility(View.VISIBLE);
            scratchCard.setVisibility(View.GONE);
        } else {
            llMessage.setVisibility(View.GONE);
            scratchCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * nextInt(20) yields 0–19, so the prize is 1–20; it also writes the label, e.g. "7 Pt". This
     * is a different method from PrefMethods.getPoint, whose value the toolbar shows.
     */
    public String getPoint() {
        Random r = new Random();
        int points = r.nextInt(20) + 1;
        tvPoints.setText(points + " Pt");
        return String.valueOf(points);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
