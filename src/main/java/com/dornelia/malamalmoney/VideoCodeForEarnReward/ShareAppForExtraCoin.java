/*
 * Shows the stored referral code and shares an invitation text through the system chooser. The
 * message is share_text, a space, the referral code, a space, share_text1 and then the Play Store
 * link for this package, appended with no separator.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;

public class ShareAppForExtraCoin extends MyBaseActivity {

    TextView refer_code, refer_text;
    Button share_app;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app_for_extra_coin);

        refer_text = findViewById(R.id.refer_text);
        refer_code = findViewById(R.id.refer_code);
        share_app = findViewById(R.id.share_app);
        toolbar = findViewById(R.id.toolbar);


        // An empty code leaves the layout's text in place; a null from getRefCode would throw
        // NullPointerException at this equals call.
        if (!PrefMethods.getRefCode().equals("")) {
            refer_code.setText(PrefMethods.getRefCode());
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        share_app.setOnClickListener(v -> share());
    }


    public void share() {
        // Any exception while building the message or launching the chooser is printed and
        // swallowed, so a failed share leaves the screen unchanged.
        try {
            String shareMessage = getResources().getString(R.string.share_text);
            shareMessage = shareMessage+" "+
                    PrefMethods.getRefCode()+" "+
                    getResources().getString(R.string.share_text1);
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
