/*
 * Shows a full-screen splash, then either stops at a no-internet dialog or, after four seconds,
 * opens the next screen. callActivity picks StartActivity when the "testapp" preferences hold
 * "register" equal to "true". It picks VideoLoginHome otherwise, including when the key is missing
 * and the "nil" default is returned.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoUIData.StartActivity;

public class SplashActivity extends AppCompatActivity {
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flag are set before setContentView, because
        // requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        MyAdsManager.setDevice_id("YOUR_TEST_DEVICE_ID");


        mContext = this;

        // Without a connection, the delayed navigation is never scheduled, so the only way out is
        // the dialog's button.
        if (!PrefMethods.checkInternet(getApplicationContext())) {
            ShowAlert();
        } else {
            load();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void ShowAlert() {
        final Dialog dialog = new Dialog(mContext, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_no_internet);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key cannot dismiss it; its OK button closes the whole
        // activity.
        dialog.setCancelable(false);
        dialog.show();

        Button btnOk = dialog.findViewById(R.id.btnOk);


        TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        tvDescription.setText("No internet connection available.");

        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

    }
    public void load(){
        Handler handler = new Handler();
        // The handler is created on the main thread, so callActivity runs on the UI thread 4000 ms
        // later.
        handler.postDelayed(this::callActivity, 4000);
    }

    public void callActivity() {
        SharedPreferences preferences = getSharedPreferences("testapp", Context.MODE_PRIVATE);
        String registration_data = preferences.getString("register", "nil");
        if (registration_data.equals("true")){
            // finish() only marks the activity to close, so startActivity afterwards still
            // launches from this context, and the splash does not stay on the back stack.
            finish();
            startActivity(new Intent(this, StartActivity.class));
        }else{
            finish();
            startActivity(new Intent(this,VideoLoginHome.class));
        }

    }
}
