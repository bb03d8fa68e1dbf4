/*
 * Collects a profile on a registration form. Once the name, phone number and password pass length
 * checks, it writes a register flag to the "testapp" preferences and passes the photo, name,
 * mobile, email and a generated refCode to PrefMethods.getEditor. It adds a 500-point bonus when a
 * six-character referral code is entered, then hands a StartActivity intent to
 * MyAdsManager.CreateInterstitial. Tapping the avatar opens the gallery picker, and
 * onActivityResult puts the chosen image into the same view that register later reads as a bitmap.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoUIData.StartActivity;

import java.util.UUID;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoLoginHome extends MyBaseActivity {
    /**
     * Holds the point total computed for the referral bonus; it is written only inside the
     * register handler.
     */
    int points_val = 0;
    EditText user_name, email, referal_code, phone_number, pass_word;
    TextView register;
    SharedPreferences sPref;
    SharedPreferences.Editor editor;
    CircleImageView imgpick;
    Preferenc_out pref_out;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_login_home);
        pref_out=new Preferenc_out(this);

        sPref=getSharedPreferences("testapp",MODE_PRIVATE);
        editor=sPref.edit();

        user_name=findViewById(R.id.user_name);
        phone_number=findViewById(R.id.phone_number);
        pass_word=findViewById(R.id.pass_word);
        email=findViewById(R.id.email);
        referal_code=findViewById(R.id.referal_code);

        register=findViewById(R.id.register);
        imgpick=findViewById(R.id.imgpick);


        // Shows a picture PrefMethods already returns, so a returning user sees it before picking
        // a new one.
        if (PrefMethods.getUserPic()!=null){
        imgpick.setImageBitmap(PrefMethods.getUserPic());
        }

        imgpick.setOnClickListener(view -> {

            PrefMethods.PlayMedia(R.raw.click);

            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 sends the picked image to the case 1 branch of onActivityResult.
            startActivityForResult(pickPhoto, 1);


        });

        MyAdsManager.Load_FB_Native_Banner(VideoLoginHome.this,findViewById(R.id.native_banner_container),findViewById(R.id.ad),getResources().getString(R.string.fb_native_banner_id));
        MyAdsManager.Load_Native_Ad(VideoLoginHome.this,findViewById(R.id.native_container),findViewById(R.id.nativeAdText),getResources().getString(R.string.fb_native_id),true);


        register.setOnClickListener(view -> {
            Bitmap imgbitmap=((BitmapDrawable)imgpick.getDrawable()).getBitmap();
            String name=user_name.getText().toString();
            String number=phone_number.getText().toString();
            String pss=pass_word.getText().toString();
            String eml=email.getText().toString();


            // Checks run in order and only the first failing field gets an error: e.g. name "abc"
            // (3 chars) stops here even if the phone is also short. The length test alone already
            // rejects an empty string.
            if(name.equals("")||name.length()<4){
                user_name.setError("Enter Valid Username");
            }else if(number.equals("")||number.length()<10){
                phone_number.setError("Enter Valid Phone Number");
            }else if(pss.equals("")||pss.length()<8){
                pass_word.setError("Enter Atlist 8 Character ");
            }else{
                editor.putString("register","true");

                editor.apply();

                // The bitmap is whatever imgpick displays at the moment of the tap: the stored
                // picture, a freshly picked one or the initial image.
                PrefMethods.getEditor("photo",MyBaseActivity.convertBitmapToString(imgbitmap));
                PrefMethods.getEditor("name",name);
                PrefMethods.getEditor("mobile",number);
                PrefMethods.getEditor("email",eml);
                // A UUID string starts with eight hex digits, so the first six, upper-cased, give
                // a code such as "3F2A9C".
                PrefMethods.getEditor("refCode",UUID.randomUUID().toString().substring(0,6).toUpperCase());

                // Only the length is tested; e.g. a stored point of "120" becomes 620.
                // Integer.parseInt throws if the stored point is not a plain integer.
                if (referal_code.getText().length()==6){
                    points_val=Integer.parseInt(PrefMethods.getPoint())+500;
                    PrefMethods.getEditor("point",""+points_val);
                    Toast.makeText(VideoLoginHome.this, "You get 500 coins", Toast.LENGTH_SHORT).show();
                }

                MyAdsManager.CreateInterstitial(this,  new Intent(VideoLoginHome.this, StartActivity.class), getResources().getString(R.string.fb_intertitial_id), true);


            }

        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK updates the image, so a cancelled pick leaves the current
                    // picture in place. Codes 0 and 1 are handled alike.
                    imgpick.setImageURI(data.getData());
                }
                break;

            case 0:
                if (resultCode == RESULT_OK) {

                    imgpick.setImageURI(data.getData());
                }
                break;
        }
    }





}
