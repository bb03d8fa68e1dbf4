/*
 * Builds the home screen: it fills a profile header and points counter from PrefMethods, wires
 * seven menu tiles to a shared click handler, and shows a horizontally auto-scrolling strip of
 * payout entries. The strip's data comes from a JSON file bundled in the app's assets, which
 * getAssetFile reads and getData parses into MoreVideo objects, shuffles and hands to the inner
 * MoneyAdapter. A main-thread Handler loop scrolls the strip, and a scroll listener restarts it
 * when the end is reached, reusing the moneyAdapter field that getData set. Profile and points
 * text are read again on every resume.
 */
package com.dornelia.malamalmoney.VideoUIData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.CommonFiles.RoundRectCornerImageView;
import com.dornelia.malamalmoney.R;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.EarnExtraCoin;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.ProfileActivity;
import com.dornelia.malamalmoney.VideoCodeForEarnReward.ShareAppForExtraCoin;
import com.dornelia.malamalmoney.model.MoreVideo;
import com.dornelia.malamalmoney.watchVideo.WatchVideoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public RecyclerView rvRecentPayment;
    public LinearLayoutManager layoutManager;
    /**
     * Together these set the marquee speed: 10 pixels every 10 milliseconds is nominally 1000
     * pixels per second, limited by how often the main thread runs the posted runnable.
     */
    public int scrollStep = 10;
    public long scrollDelay = 10;

    /**
     * Filled once by getData; MoneyAdapter keeps a reference to this same list rather than its own
     * copy.
     */
    public ArrayList<MoreVideo> recentPayList = new ArrayList<>();
    /**
     * Stays null if getData hits a JSONException, since it is assigned only after every entry
     * parses.
     */
    MoneyAdapter moneyAdapter;
    ImageView imgProfile;
    TextView username, userphoneno;
    private LinearLayout llVideoStatus, llLuckySpinner, llDailyCheck, ll_ScratchCard, ll_Invite, ll_NewOffers, ll_MyProfile;
    private TextView tvPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws when
        // the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        activity = this;
        PrefMethods.getSharedPref("UserData");
        Integer.parseInt(PrefMethods.getTempPoint());
        tvPoints = findViewById(R.id.tvPoints);

        llVideoStatus = findViewById(R.id.llVideoStatus);
        llLuckySpinner = findViewById(R.id.llLuckySpinner);
        llDailyCheck = findViewById(R.id.llDailyCheck);
        ll_ScratchCard = findViewById(R.id.ll_ScratchCard);
        ll_Invite = findViewById(R.id.ll_Invite);
        ll_NewOffers = findViewById(R.id.ll_NewOffers);
        ll_MyProfile = findViewById(R.id.ll_MyProfile);
        imgProfile = findViewById(R.id.imgProfile);
        // The null check leaves the layout's default image in place when no picture is stored.
        if (PrefMethods.getUserPic() != null) {
            imgProfile.setImageBitmap(PrefMethods.getUserPic());
        }
        username = findViewById(R.id.username);
        username.setText(PrefMethods.getName());
        userphoneno = findViewById(R.id.userphoneno);
        userphoneno.setText(PrefMethods.getMobile());
        llVideoStatus.setOnClickListener(this);
        llLuckySpinner.setOnClickListener(this);
        llDailyCheck.setOnClickListener(this);
        ll_ScratchCard.setOnClickListener(this);
        ll_Invite.setOnClickListener(this);
        ll_NewOffers.setOnClickListener(this);
        ll_MyProfile.setOnClickListener(this);


        // The layout manager must be attached before getData, because getData sets the adapter and
        // makes the strip visible.
        rvRecentPayment = findViewById(R.id.rvRecentPayment);
        // Horizontal and not reversed, so the positive dx passed to smoothScrollBy moves toward
        // later items.
        layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        rvRecentPayment.setLayoutManager(layoutManager);
        getData();
        Handler handler = new Handler(Looper.getMainLooper());
        // Self-rescheduling loop that moves the strip 10 pixels every 10 milliseconds. It keeps
        // running until it is removed from this handler with removeCallbacks, or the activity is
        // destroyed. Re-posting it without removing it first would start a second loop and double
        // the speed.
        Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the activity is destroyed the runnable returns without re-posting itself,
                // which ends the loop and keeps it off the dead view.
                if (isDestroyed()) return;
                rvRecentPayment.smoothScrollBy(scrollStep, 0);
                handler.postDelayed(this, scrollDelay);
            }
        };
        rvRecentPayment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Restarts the marquee when the strip has reached its end. It stops the scroll
                // loop, and after one second it detaches and reattaches the same adapter so the
                // list starts over from its first item. After one more second it resumes scrolling.
                if (!recyclerView.canScrollHorizontally(1)) {
                    handler.removeCallbacks(scrollRunnable);
                    new Handler().postDelayed(() -> {
                        recyclerView.setAdapter(null);
                        recyclerView.setAdapter(moneyAdapter);
                        handler.postDelayed(scrollRunnable, 1000);
                    }, 1000);
                }
            }
        });
        // The first run is delayed one second; by then getData has already attached the adapter,
        // because it ran synchronously above.
        handler.postDelayed(scrollRunnable, 1000);

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // onPostResume runs after onResume, which already wrote tvPoints, so the same value is set
        // twice per resume.
        tvPoints.setText(PrefMethods.getPoint());
    }


    @Override
    public void onClick(View view) {
        // This outer check gates everything, including the click sound; each tile repeats the
        // check, so if the connection drops between the two calls the tile's own toast is shown.
        if (PrefMethods.checkInternet(this)) {
            PrefMethods.PlayMedia(R.raw.click);
            // Only the seven tiles are registered with this listener in onCreate; any other id
            // plays the sound and does nothing else.
            switch (view.getId()) {
                case R.id.ll_ScratchCard:
                    PrefMethods.BounceAnimation(ll_ScratchCard);
                    if (PrefMethods.checkInternet(this)) {
                        // No tile starts its screen directly: each builds an Intent and passes it
                        // to MyAdsManager.CreateInterstitial together with the same interstitial
                        // id string resource and false.
                        MyAdsManager.CreateInterstitial(this, new Intent(this, EarnScratchCardActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llDailyCheck:
                    PrefMethods.BounceAnimation(llDailyCheck);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, VideoDailyCheckIn.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llVideoStatus:
                    PrefMethods.BounceAnimation(llVideoStatus);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, WatchVideoActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.llLuckySpinner:
                    PrefMethods.BounceAnimation(llLuckySpinner);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, EarnSpinWheelActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_Invite:
                    PrefMethods.BounceAnimation(ll_Invite);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, ShareAppForExtraCoin.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_MyProfile:
                    PrefMethods.BounceAnimation(ll_MyProfile);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, ProfileActivity.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_NewOffers:
                    PrefMethods.BounceAnimation(ll_NewOffers);
                    if (PrefMethods.checkInternet(this)) {
                        MyAdsManager.CreateInterstitial(this, new Intent(this, EarnExtraCoin.class), getResources().getString(R.string.fb_intertitial_id), false);
                    } else {
                        Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set right after super.onBackPressed, so the slide animations apply to
        // leaving this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here means that changes made while another screen was on top show up when the
        // user returns.
        if (PrefMethods.getUserPic() != null) {
            imgProfile.setImageBitmap(PrefMethods.getUserPic());
        }
        username.setText(PrefMethods.getName());
        userphoneno.setText(PrefMethods.getMobile());
        tvPoints.setText(PrefMethods.getPoint());
    }

    /**
     * Each entry in the "payed_user" array must have all five string keys; getString throws
     * JSONException on a missing key, which aborts the loop. Entries added before the failure stay
     * in recentPayList, but no adapter is set and the strip is not made visible by this method.
     */
    private void getData() {
        try {
            String jsonString = getAssetFile();
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray cnt_list_array = jsonObject.getJSONArray("payed_user");
            for (int j = 0; j < cnt_list_array.length(); j++) {
                MoreVideo moreVideo = new MoreVideo();
                JSONObject cnt_obj = cnt_list_array.getJSONObject(j);
                moreVideo.setUserName(cnt_obj.getString("name"));
                moreVideo.setUserMobile(cnt_obj.getString("mobile_number"));
                moreVideo.setAmount(cnt_obj.getString("amount"));
                moreVideo.setUserImage(cnt_obj.getString("user_image"));
                moreVideo.setTransactionId(cnt_obj.getString("transaction_id"));
                //set item into array
                recentPayList.add(moreVideo);
            }
            // Shuffling gives a different order on each launch, and because it happens before the
            // adapter exists, no change notification is needed.
            Collections.shuffle(recentPayList);
            moneyAdapter = new MoneyAdapter(HomeActivity.this, recentPayList);
            rvRecentPayment.setAdapter(moneyAdapter);
            rvRecentPayment.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads paid_user.json from assets in one read into a buffer sized by available() and decodes
     * it as UTF-8. It returns null on IOException, and getData passes that null straight to the
     * JSONObject constructor.
     */
    public String getAssetFile() {
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }


    /**
     * Binds MoreVideo entries to views; it serves two view types, one for data rows and one for a
     * progress row.
     */
    public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.MyViewHolder> {

        private Context mContext;
        private ArrayList<MoreVideo> vdo_list;

        MoneyAdapter(Context mContext, ArrayList<MoreVideo> vdo_list) {
            this.mContext = mContext;
            this.vdo_list = vdo_list;
        }

        @Override
        public int getItemViewType(int position) {
            // A non-null entry maps to type 1, a data row, and null maps to type 0, a progress
            // row. getData only adds new MoreVideo objects, so its list produces type 1 rows.
            return vdo_list.get(position) != null ? 1 : 0;
        }

        @NonNull
        @Override
        public MoneyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = null;
            switch (viewType) {
                case 0:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_show_progress, parent, false);
                    return new LoadingHolder(itemView);
                case 1:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_paid_user, parent, false);
                    return new DataHolder(itemView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull MoneyAdapter.MyViewHolder holder, int position) {
            try {
                // Only data rows are bound; a LoadingHolder keeps the layout exactly as inflated.
                if (holder.getItemViewType() == 1) {
                    final MoreVideo item = vdo_list.get(position);
                    DataHolder data = (DataHolder) holder;
                    data.title.setText(item.getUserName());
                    // The amount string is prefixed as stored, so "250" is shown as "RS. 250".
                    data.tvAmount.setText("RS. " + item.getAmount());
                    data.tvMobileNo.setText(item.getUserMobile());
                    String path = "file:///android_asset/userimage/" + item.getUserImage() + ".webp";
                    Glide.with(mContext).load(Uri.parse(path)).into(data.thumbnail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return vdo_list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            MyViewHolder(View view) {
                super(view);
            }
        }

        class LoadingHolder extends MyViewHolder {
            /**
             * Taken from the progress layout; nothing in this adapter reads or changes it after
             * lookup.
             */
            ProgressBar progressBar;

            LoadingHolder(View v1) {
                super(v1);
                progressBar = v1.findViewById(R.id.progressBar);
            }
        }

        class DataHolder extends MyViewHolder {
            /**
             * Looked up once per holder here, so onBindViewHolder only has to set their text and
             * image.
             */
            TextView tvMobileNo, tvAmount, title;
            RoundRectCornerImageView thumbnail;

            DataHolder(View itemView) {
                super(itemView);
                tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
                tvAmount = itemView.findViewById(R.id.tvAmount);
                title = itemView.findViewById(R.id.title);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                ViewGroup.LayoutParams lp = thumbnail.getLayoutParams();
                // The thumbnail becomes a square sized so that four fit across the screen after
                // four paddings. For example, with a screen 1080 pixels wide and inline_padding at
                // 16 pixels: (1080 − 16 × 4) / 4 = 1016 / 4 = 254 pixels per side.
                lp.width = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 4;
                lp.height = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 4;
                thumbnail.setLayoutParams(lp);
                itemView.setTag(itemView);
            }
        }
    }
}
