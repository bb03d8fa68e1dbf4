/*
 * Shows the user's stored profile (name, mobile, email, balance, referral code and picture) and
 * offers sharing, copying the referral code, the withdraw screen, the earning history and the
 * profile editor. init binds the views into fields, and setData fills them from PrefMethods.
 * setData runs again in onResume, so edits saved in User_Detail or balance changes from
 * EarnWithdrawHome appear when the user comes back. The three navigation taps hand their target
 * Intent to MyAdsManager.CreateInterstitial instead of starting it directly.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoUIData.EarnHistoryActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {

    CircleImageView imgProfile;
    TextView user_name, MobileNo, Emailid, TotalBalance, txt_referal;
    String ref_code;
    /**
     * Static, so a single share message is shared by all instances; it is rebuilt on each tap from
     * the current referral code.
     */
    static String shareText;

    @Override
    public void onResume() {
        super.onResume();
        if (PrefMethods.getUserPic() != null) {
            imgProfile.setImageBitmap(PrefMethods.getUserPic());
        }
        // Also runs right after onCreate's own setData on first start, so the values are read
        // twice at launch.
        setData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // init must run before setData, because setData writes into the view fields that init
        // assigns.
        init();
        setData();
        HandleClick();

        // Two native ad slots, both loaded with the same ad unit id.
        MyAdsManager.Load_Native_Ad(this, findViewById(R.id.native_container), findViewById(R.id.nativeAdText), getResources().getString(R.string.fb_native_id), true);
        MyAdsManager.Load_Native_Ad(this, findViewById(R.id.native_container1), findViewById(R.id.nativeAdText1), getResources().getString(R.string.fb_native_id), true);


    }

    private void HandleClick() {

        findViewById(R.id.imgShare).setOnClickListener(v -> {

            // The referral code is read at tap time, so a code saved after the screen opened is
            // still included.
            shareText = "Hello Friends, " + getString(R.string.app_name) + " is Earning app with Rupee and Also Earn with PayTm, PayPal " +
                    "Keep Share With Your Friend/Relative/AnyOne to Fast Earning. Thank You  \n Url : https://play.google.com/store/apps/details?id=" + getPackageName()
                    + "\n Referral Code : " + PrefMethods.getRefCode();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(share, "Share Via"));
        });

        findViewById(R.id.imgCopy).setOnClickListener(v -> {
            PrefMethods.PlayMedia(R.raw.click);
            ref_code = PrefMethods.getRefCode();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the code as read at this moment; the label only describes the clipboard
            // entry.
            ClipData clip = ClipData.newPlainText("Text Label", ref_code);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ProfileActivity.this, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();

        });

        findViewById(R.id.walletAc).setOnClickListener(v -> {
            PrefMethods.PlayMedia(R.raw.click);
            MyAdsManager.CreateInterstitial(ProfileActivity.this, new Intent(ProfileActivity.this, EarnWithdrawHome.class), getResources().getString(R.string.fb_intertitial_id), false);

        });

        findViewById(R.id.wallet).setOnClickListener(v -> {
            PrefMethods.PlayMedia(R.raw.click);
            MyAdsManager.CreateInterstitial(ProfileActivity.this, new Intent(ProfileActivity.this, EarnHistoryActivity.class), getResources().getString(R.string.fb_intertitial_id), false);

        });

        findViewById(R.id.EditProfile).setOnClickListener(v -> {
            PrefMethods.PlayMedia(R.raw.click);
            MyAdsManager.CreateInterstitial(ProfileActivity.this, new Intent(ProfileActivity.this, User_Detail.class), getResources().getString(R.string.fb_intertitial_id), false);
        });
    }

    private void init() {
        user_name = findViewById(R.id.user_name);
        MobileNo = findViewById(R.id.MobileNo);
        Emailid = findViewById(R.id.Emailid);
        TotalBalance = findViewById(R.id.TotalBalance);
        txt_referal = findViewById(R.id.txt_referal);
        imgProfile = findViewById(R.id.imgProfile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

    }

    private void setData() {
        MobileNo.setText(PrefMethods.getMobile());
        Emailid.setText(PrefMethods.getEmail());
        TotalBalance.setText(PrefMethods.getPoint());
        txt_referal.setText(PrefMethods.getRefCode());
        user_name.setText(PrefMethods.getName());

        // Without a stored picture, the image from the layout stays in place.
        if (PrefMethods.getUserPic() != null) {
            imgProfile.setImageBitmap(PrefMethods.getUserPic());
        }
    }
}
