package com.dornelia.malamalmoney.VideoUIData;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornelia.malamalmoney.CommonFiles.PrefMethods;

/**
 * Where a registered user starts: the first launch goes to the scratch card, whose Next leads on
 * to Home; later launches go straight to Home.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefMethods.isFirstTimeLaunch()) {
            // The flag is cleared before leaving, so every later launch goes to Home, even if the
            // scratch card is left early.
            PrefMethods.setFirstTimeLaunch(false);
            // The extra is the text "true", not a boolean, and must be read back as a string.
            startActivity(new Intent(this, EarnScratchCardActivity.class).putExtra("firstTimeLogin", "true"));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Closing this screen keeps Back on the next screen from landing here.
        finish();
    }
}
