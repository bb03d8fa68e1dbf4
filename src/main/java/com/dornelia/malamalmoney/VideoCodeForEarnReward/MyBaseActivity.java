package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class MyBaseActivity extends AppCompatActivity {

    /** The Base64 text of a PNG of the bitmap, as PrefMethods.getUserPic() decodes it. */
    public static String convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // DEFAULT breaks the text into lines, so the decoder must accept line breaks.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
