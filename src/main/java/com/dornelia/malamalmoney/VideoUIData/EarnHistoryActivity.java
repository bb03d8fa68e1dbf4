/*
 * Shows four per-source point values (keys spintemp, scratchcardTemp, videotemp, Extratemp) and
 * the total, reading them from PrefMethods once in onCreate. The withdraw tap goes through
 * MyAdsManager.CreateInterstitial toward EarnWithdrawHome.
 */
package com.dornelia.malamalmoney.VideoUIData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnWithdrawHome;

public class EarnHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar header;
    TextView tvPointToolbar;
    TextView withdraw,luckyspinpoint,scratchpoint,videopointss,dailyattendancepoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_history);
        // Runs before every PrefMethods read below, with the same "UserData" name
        // EarnScratchCardActivity uses.
        PrefMethods.getSharedPref("UserData");
        header = findViewById(R.id.header);

        header.setNavigationOnClickListener(view -> onBackPressed());

        MyAdsManager.Load_Native_Ad(EarnHistoryActivity.this,findViewById(R.id.native_container),findViewById(R.id.nativeAdText),getResources().getString(R.string.fb_native_id),true);



        tvPointToolbar = findViewById(R.id.tvPointToolbar);

        luckyspinpoint=findViewById(R.id.luckyspinpoint);
        scratchpoint=findViewById(R.id.scratchpoint);
        videopointss=findViewById(R.id.videopointss);
        dailyattendancepoint=findViewById(R.id.dailyattendancepoint);


        withdraw=findViewById(R.id.withdraw);
        withdraw.setOnClickListener(this);


        // scratchcardTemp is the running total EarnScratchCardActivity adds each win to. These
        // labels are set only in onCreate, so they show the values from when the screen opened.
        luckyspinpoint.setText(PrefMethods.getPref("spintemp"));


        scratchpoint.setText(PrefMethods.getPref("scratchcardTemp"));

        videopointss.setText(PrefMethods.getPref("videotemp"));

        dailyattendancepoint.setText(PrefMethods.getPref("Extratemp"));

        tvPointToolbar.setText(PrefMethods.getPoint());

    }

    @Override
    public void onClick(View view) {
        // The click sound plays for any view routed here, before the id check; only withdraw is
        // registered.
        PrefMethods.PlayMedia(R.raw.click);

        if (view.getId()==R.id.withdraw){

            MyAdsManager.CreateInterstitial(EarnHistoryActivity.this,  new Intent(EarnHistoryActivity.this, EarnWithdrawHome.class), getResources().getString(R.string.fb_intertitial_id), false);

        }
    }
}
