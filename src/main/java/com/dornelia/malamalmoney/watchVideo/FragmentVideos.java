/*
 * Shows video categories as a three-column grid and opens a category's video list when one is
 * tapped. onCreateView finds the views and configures the list and refresh spinner in set(). It
 * then calls getData(), which shows the loader and asks ApiGetCategoryVideos for categories,
 * passing this fragment as the OnGetCategories callback. getCategories() hides the loader and
 * replaces data_list with the result, and setData() copies it into the adapter's list. A pull to
 * refresh empties both lists and runs getData() again when the device is online, and a tap goes
 * through MyAdsManager.CreateInterstitial with an Intent for EarnVideoList carrying the category
 * id and name.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornelia.malamalmoney.CommonFiles.MyAdsManager;
import com.dornelia.malamalmoney.CommonFiles.PrefMethods;
import com.dornelia.malamalmoney.CommonFiles.RoundRectCornerImageView;
import com.dornelia.malamalmoney.R;

import java.util.ArrayList;

public class FragmentVideos extends Fragment implements OnGetCategories, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Grid of categories; set() configures it, and setData() gives it a layout manager and an
     * adapter.
     */
    private RecyclerView data;
    /**
     * Last result of the category request, in the order it arrived; the adapter shows copies of
     * these items, and click positions index into this list.
     */
    private ArrayList<DataItem> data_list = new ArrayList<>();
    private LinearLayout loader_layout;
    private SwipeRefreshLayout refresh_layout;

    /**
     * Null until the first result arrives, then reused for every later result.
     */
    private CategoriesAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // The three views must be found here, before set() and getData() use them.
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        data = view.findViewById(R.id.data);
        loader_layout = view.findViewById(R.id.loader_layout);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        set();
        getData();
        return view;
    }

    private void getData() {
        // The loader stays visible until getCategories() hides it.
        loader_layout.setVisibility(View.VISIBLE);
        // The result comes back through getCategories() on this fragment.
        ApiGetCategoryVideos.getInstance().loadCategories(this, "");
    }

    /**
     * Sets a fixed list size, turns on the drawing cache and gives the spinner three colors;
     * getContext() must be non-null, so this runs while the fragment is attached.
     */
    @SuppressLint("WrongConstant")
    private void set(){
        data.setHasFixedSize(true);
        data.setDrawingCacheEnabled(true);
        data.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        refresh_layout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary),ContextCompat.getColor(getContext(), R.color.colorAccent),
                ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        refresh_layout.setOnRefreshListener(this);
    }

    @Override
    public void getCategories(CategoryModel model) {
        // The loader is hidden only if the view exists and it is still showing.
        if(loader_layout != null && loader_layout.getVisibility() == View.VISIBLE){
            loader_layout.setVisibility(View.GONE);
        }
        // The previous result is replaced rather than appended to; model.getData() must not be
        // null, since addAll would throw.
        if(data_list != null && data_list.size() > 0){
            data_list.clear();
        }
        data_list.addAll(model.getData());
        setData();
    }

    private void setData() {
        // Builds a fresh list holding only the icon, name and id of each category, with the ad
        // flag set to "0". For example, 5 categories give 5 copies in the same order, so grid
        // position 2 matches data_list.get(2).
        ArrayList<DataItem> list = new ArrayList<DataItem>();
        for(int i=0; i < data_list.size(); i++){
            DataItem item = new DataItem();
            item.setIcon(data_list.get(i).getIcon());
            item.setAd("0");
            item.setName(data_list.get(i).getName());
            item.setId(data_list.get(i).getId());
            list.add(item);
        }
        // A new three-column layout manager is set on every result.
        data.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The adapter is built only once; later results hand it their fresh copy.
        if(adapter ==null){
            adapter = new CategoriesAdapter(list, getContext());
            data.setAdapter(adapter);
        }else{
            adapter.categories_list = list;
            data.setAdapter(adapter);
        }
        // Set again on each result; the click reads the id and name from data_list by the tapped
        // position, so both lists must stay in the same order.
        adapter.setOnItemClickListener(position ->
                MyAdsManager.CreateInterstitial(getActivity(), new Intent(getContext(), EarnVideoList.class)
                        .putExtra("CategoryId", (data_list.get(position).getId()))
                        .putExtra("CategoryName", data_list.get(position).getName())
                        ,getResources().getString(R.string.fb_intertitial_id),false));

    }


    @Override
    public void onRefresh() {
        // The pull spinner is dismissed at once, and loader_layout shows progress while the list
        // reloads.
        refresh_layout.setRefreshing(false);
        if (PrefMethods.checkInternet(getContext())) {
            // Clearing both lists and notifying the adapter empties the grid before the new
            // request; offline, the old grid stays.
            data_list.clear();
            if (adapter != null) {
                adapter.categories_list.clear();
                adapter.notifyDataSetChanged();
            }
            getData();
        } else {
            refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Binds each DataItem to a card with its name and a Glide-loaded icon, and forwards row clicks
     * to an OnItemClickListener; setData() replaces categories_list from outside.
     */
    public static class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
        Context mContext;
        ArrayList<DataItem> categories_list;
        OnItemClickListener itemClickListener;
        @NonNull
        @Override
        public CategoriesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type gets the same rewards_category_item layout.
            return new CategoriesAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_category_item, parent, false));

        }

        @Override
        public void onBindViewHolder(final CategoriesAdapter.MyViewHolder holder, int position) {
            holder.cardView.setVisibility(View.VISIBLE);
            // The item's spinner shows until its icon is loaded.
            loadImage(categories_list.get(position).getIcon(),holder.ivCategory, holder.loader_layout);
            holder.tvCategory.setText(categories_list.get(position).getName());
            // The captured position is the one at bind time, and a click does nothing until a
            // listener is set.
            holder.itemView.setOnClickListener(view1 -> {
                if(itemClickListener != null){
                    itemClickListener.OnItemClick(position);
                }
            });
        }
        @Override
        public int getItemCount() {
            // categories_list must not be null; onRefresh() clears it in place.
            return categories_list.size();
        }
        class MyViewHolder extends  RecyclerView.ViewHolder {
            LinearLayout loader_layout, cardView;
            AppCompatTextView tvCategory;
            RoundRectCornerImageView ivCategory;
            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCategory = itemView.findViewById(R.id.ivCategory);
                loader_layout = itemView.findViewById(R.id.loader_layout);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                cardView = itemView.findViewById(R.id.cardView);
            }
        }
        CategoriesAdapter(ArrayList<DataItem> categories_data, Context con){
            this.categories_list = categories_data;
            this.mContext = con;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0, 7, 14 and so on get type 1, and all others get type 2.
            if(position % 7 == 0){
                return 1;
            }else{
                return 2;
            }
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        public interface OnItemClickListener{
            void OnItemClick(int position);
        }

        /**
         * The loader is shown before each load and hidden only when the bitmap is ready, so a
         * failed load keeps the spinner visible. Returning false lets Glide still put the result
         * or error on the view, and exceptions from starting the request are printed, not
         * rethrown.
         */
        private void loadImage(String URL, ImageView imgView, LinearLayout loader) {
            try {
                loader.setVisibility(View.VISIBLE);
                Glide.with(imgView.getContext()).asBitmap().load(URL).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        loader.setVisibility(View.VISIBLE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imgView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
