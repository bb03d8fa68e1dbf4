package com.dornelia.malamalmoney.watchVideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornelia.malamalmoney.R;

/**
 * The video categories (FragmentVideos) under a toolbar with a back arrow.
 */
public class WatchVideoActivity extends AppCompatActivity {

    /** True while this screen exists, so PlayVideoActivity can go back to it instead of starting it. */
    public static boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        // Stays true from here until onDestroy.
        isActive = true;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // On recreation the FragmentManager restores the fragment itself; adding another would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FragmentVideos()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass call, so it is already false while the screen is being
        // torn down.
        isActive = false;
        super.onDestroy();
    }
}
