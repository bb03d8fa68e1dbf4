/*
 * Edits the stored name, mobile number, email and profile picture. Tapping the picture opens the
 * gallery picker with request code 1, and onActivityResult puts the chosen image URI into the
 * view. Save reads the view's current bitmap and the three text fields, writes them through
 * PrefMethods.getEditor, then leaves the screen.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class User_Detail extends MyBaseActivity {
    Toolbar back;
    TextView btnsave;
    CircleImageView profile_image;
    EditText name, mobnum, email;
    String name_str, mobnum_str, email_str;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__detail);
        back = findViewById(R.id.toolbar);
        btnsave = findViewById(R.id.btnsave);
        profile_image = findViewById(R.id.profile_image);
        name = findViewById(R.id.name);
        mobnum = findViewById(R.id.mobnum);
        email = findViewById(R.id.email);

        MyAdsManager.Load_FB_Native_Banner(this, findViewById(R.id.native_banner_container), findViewById(R.id.ad), getResources().getString(R.string.fb_native_banner_id));


        back.setNavigationOnClickListener(v -> onBackPressed());

        if (PrefMethods.getUserPic() != null) {
            profile_image.setImageBitmap(PrefMethods.getUserPic());
        }

        name.setText(PrefMethods.getName());
        mobnum.setText(PrefMethods.getMobile());
        email.setText(PrefMethods.getEmail());

        // Request code 1 matches the second case in onActivityResult.
        profile_image.setOnClickListener(v -> {
            PrefMethods.PlayMedia(R.raw.click);
            startActivityForResult(new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        });

        btnsave.setOnClickListener(v -> {
            // The displayed drawable must be a BitmapDrawable; any other drawable type makes this
            // cast throw ClassCastException.
            Bitmap bitmap = ((BitmapDrawable) profile_image.getDrawable()).getBitmap();

            name_str = name.getText().toString();
            email_str = email.getText().toString();
            mobnum_str = mobnum.getText().toString();
            // Only the email is required; an empty name or mobile number is still saved as an
            // empty string.
            if (email_str.equals("") || email_str.equals(null)) {
                email.setError("Please Enter Email Id");
            } else {
                // The picture is stored under "photo" as the string returned by
                // convertBitmapToString, next to the three text keys.
                PrefMethods.getEditor("photo", convertBitmapToString(bitmap));
                PrefMethods.getEditor("name", name_str);
                PrefMethods.getEditor("mobile", mobnum_str);
                PrefMethods.getEditor("email", email_str);
                // Going back returns to the caller; ProfileActivity reloads the saved values in
                // its onResume.
                onBackPressed();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 are handled the same way; any result other than RESULT_OK is ignored, so a
        // cancelled pick keeps the current picture.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    profile_image.setImageURI(data.getData());
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    profile_image.setImageURI(data.getData());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
