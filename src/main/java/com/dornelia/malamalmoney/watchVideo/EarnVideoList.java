/*
 * Shows a paged single-column list of videos for the category named in the starting Intent, with
 * latest, popular and random tabs, pull-to-refresh and favourites. LoadData asks the shared
 * ApiGetVideos for page pos; getVideo receives the reply, appends it to vd_list and creates or
 * refreshes the adapter. The adapter's ShowItem hook requests the next page while flag_load_more
 * is false, and a tab switch or refresh resets pos to 1 and clears the list first. The visible
 * loader layout also serves as a busy marker that blocks tab switches.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.R;

import java.util.ArrayList;

public class EarnVideoList extends BaseActivity implements OnGetVideo, SwipeRefreshLayout.OnRefreshListener, VideoListAdapter.SetOnFavItemListener {

    public String tagName = "";
    public String tagStr = "latest";
    /**
     * True means the last page was reached; getVideo sets it when a page brings fewer than 15
     * items or none, and ShowItem then stops requesting more.
     */
    public boolean flag_load_more = false;
    RecyclerView rcvList;

    int CategoryId;
    String CategoryName;
    TextView txtLatest, txtPopular, txtRandom, txtMessage;

    SwipeRefreshLayout refresh_layout;

    LinearLayout loader_layout;
    VideoListAdapter adapter;

    /**
     * One-based page number sent with each request; ShowItem raises it by one per extra page, and
     * tab switches and refresh set it back to 1.
     */
    public int pos = 1;
    ArrayList<ModelVideo> vd_list = new ArrayList<>();

    Toolbar toolbar;


    /**
     * Exactly one of these three flags is true and marks the selected tab, so a tap on the tab
     * already selected is ignored.
     */
    private boolean flag_popular = false;
    private boolean flag_random = false;
    private boolean flag_latest = true;
    private DatabaseHandler dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_video_list);
        loader_layout = findViewById(R.id.loader_layout);
        rcvList = findViewById(R.id.rcvList);
        refresh_layout = findViewById(R.id.refresh_layout);
        toolbar = findViewById(R.id.toolbar);
        txtLatest = findViewById(R.id.txtLatest);
        txtMessage = findViewById(R.id.txtMessage);
        txtPopular = findViewById(R.id.txtPopular);
        txtRandom = findViewById(R.id.txtRandom);
        dbHelper = new DatabaseHandler(this);
        // getData has to read CategoryId and CategoryName from the Intent before setToolbar shows
        // the name and LoadData requests that category.
        setRecyclerView();
        getData();
        setToolbar();
        LoadData(tagStr);
    }


    public void setToolbar() {
        toolbar.setTitle(CategoryName);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    public void getData() {
        refresh_layout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refresh_layout.setOnRefreshListener(this);

        Intent in = getIntent();
        CategoryId = in.getIntExtra("CategoryId", 0);
        CategoryName = getIntent().getStringExtra("CategoryName");
    }

    public void setRecyclerView() {
        rcvList.setHasFixedSize(true);
        rcvList.setDrawingCacheEnabled(true);
        rcvList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rcvList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Shows the loader, which getVideo hides again, and requests page pos with an empty search
     * string; without a connection only checkNetworkDialog runs.
     */
    public void LoadData(String tagStr) {
        if (PrefMethods.checkInternet(getApplicationContext())) {
            txtMessage.setVisibility(View.GONE);
            loader_layout.setVisibility(View.VISIBLE);
            ApiGetVideos.getInstance().searchData(this, CategoryId, tagStr, "", pos, tagName);

        } else {
            checkNetworkDialog();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getVideo(VideoListModel model) {
        // The loader is hidden before model is touched, so even a null model, whose getList call
        // then throws into ApiGetVideos' catch, leaves the loader hidden.
        if (loader_layout != null && loader_layout.getVisibility() == View.VISIBLE)
            loader_layout.setVisibility(View.GONE);

        if (model.getList() != null)
            vd_list.addAll(model.getList());

        // Page size is taken as 15: with 15 items flag_load_more stays false and the next ShowItem
        // loads page 2, while 7 items, an empty list or a null list mark the end.
        if (model.getList() != null && model.getList().size() > 0) {
            if (model.getList().size() < 15) {
                flag_load_more = true;
            } else {
                flag_load_more = false;
            }
        } else {
            flag_load_more = true;
        }
        setupAdapter();
        // The empty message is shown only for page 1; an empty later page just ends paging.
        if (pos == 1) {
            if (vd_list != null && vd_list.size() <= 0) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Video Found !!");
            } else if (vd_list == null) {
                txtMessage.setVisibility(View.VISIBLE);
                txtMessage.setText("No Video Found !!");
            }

        }
    }


    public void setupAdapter() {

        // The adapter is created once and afterwards only notified, so its ShowItem reads the live
        // pos, tagStr and flag_load_more fields each time it runs.
        if (adapter == null) {
            adapter = new VideoListAdapter(vd_list, this, this, dbHelper) {
                @Override
                public void ShowItem() {
                    if (!flag_load_more) {
                        pos++;
                        LoadData(tagStr);
                    } else if (pos > 1) {
                        showToast("No More Videos !!");
                    }
                }
            };
            rcvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every call; a click stores the whole list and the
        // tapped position in Utility's static fields, then passes an Intent for PlayVideoActivity
        // to MyAdsManager.CreateInterstitial.
        adapter.SetOnItemClickListener(curr_pos -> {
            Utility.my_vd_list = vd_list;
            Utility.curr_pos=curr_pos;
            MyAdsManager.CreateInterstitial(this, new Intent(this, PlayVideoActivity.class),
                    getResources().getString(R.string.fb_intertitial_id), false);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        });

    }

    @Override
    public void setFav(ModelVideo data, String type) {
        // Any type other than "ADD" removes the favourite, keyed by the video id as a string.
        if (type.equals("ADD")) {
            dbHelper.insertFavVideo(data);
        } else {
            dbHelper.deleteFavVideo(String.valueOf(data.getVideoId()));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLatest:
                // Each tab case runs only when no load is showing and that tab is not yet
                // selected; it resets paging, empties the list and notifies the adapter before
                // loading the new tag.
                if ((loader_layout == null || loader_layout.getVisibility() != View.VISIBLE) && !flag_latest) {

                    flag_latest = true;
                    flag_popular = false;
                    flag_random = false;

                    pos = 1;
                    tagStr = "latest";
                    vd_list.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    LoadData(tagStr);
                    txtLatest.setTextColor(getResources().getColor(R.color.white));
                    txtPopular.setTextColor(getResources().getColor(R.color.darkGray));
                    txtRandom.setTextColor(getResources().getColor(R.color.darkGray));

                }
                break;
            case R.id.btnPopular:
                if ((loader_layout == null || loader_layout.getVisibility() != View.VISIBLE) && !flag_popular) {

                    flag_popular = true;
                    flag_latest = false;
                    flag_random = false;

                    pos = 1;
                    tagStr = "popular";
                    vd_list.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    LoadData(tagStr);
                    txtLatest.setTextColor(getResources().getColor(R.color.darkGray));
                    txtPopular.setTextColor(getResources().getColor(R.color.white));
                    txtRandom.setTextColor(getResources().getColor(R.color.darkGray));
                }
                break;
            case R.id.btnRandom:
                if ((loader_layout == null || loader_layout.getVisibility() != View.VISIBLE) && !flag_random) {

                    flag_random = true;
                    flag_latest = false;
                    flag_popular = false;

                    pos = 1;
                    tagStr = "random";
                    vd_list.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    LoadData(tagStr);
                    txtLatest.setTextColor(getResources().getColor(R.color.darkGray));
                    txtPopular.setTextColor(getResources().getColor(R.color.darkGray));
                    txtRandom.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once while the loader layout shows progress; with a
        // connection the current tab reloads from page 1.
        refresh_layout.setRefreshing(false);
        if (Utility.CheckConnectivity(this)) {
            pos = 1;
            vd_list.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            LoadData(tagStr);
        } else {
            refresh_layout.setRefreshing(false);
        }
    }
}
