/*
 * Binds a caller-owned list of videos to rows showing the title, the view count and a favourite
 * icon read from DatabaseHandler. Tapping the icon hands the video and "ADD" or "REMOVE" to the
 * listener, then redraws the icon from the database, so the icon flips only if the listener
 * changed the stored state. Row taps report the position to an optional listener. Subclasses
 * supply ShowItem, which runs whenever the last row is bound.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornelia.malamalmoney.R;

import java.util.ArrayList;

/**
 * The rows of a category's video list: title, views and a favourite toggle. ShowItem() is called
 * when the last row is bound, so the screen can ask for its next page.
 */
public abstract class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * The list is the caller's own object, held by reference; appending to it and notifying the
     * adapter shows the new rows.
     */
    private final ArrayList<ModelVideo> vd_list;
    private final Context mContext;
    private final SetOnFavItemListener onFavItemListener;
    private final DatabaseHandler dbHandler;
    private OnItemClickListener onItemClickListener;

    public interface SetOnFavItemListener {
        void setFav(ModelVideo data, String type);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VideoListAdapter(ArrayList<ModelVideo> vd_list, Context mContext, SetOnFavItemListener onFavItemListener, DatabaseHandler dbHandler) {
        this.vd_list = vd_list;
        this.mContext = mContext;
        this.onFavItemListener = onFavItemListener;
        this.dbHandler = dbHandler;
    }

    public abstract void ShowItem();

    public void SetOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelVideo video = vd_list.get(position);
        holder.tvTitle.setText(video.getTitle());
        holder.tvViews.setText("Views: " + video.getViews());
        showFav(holder.imgFav, video);
        holder.imgFav.setOnClickListener(v -> {
            // The type is chosen from the stored state at tap time, not at bind time, so repeated
            // taps alternate.
            onFavItemListener.setFav(video, isFav(video) ? "REMOVE" : "ADD");
            // Re-reads the database, so the icon changes only if the listener has already updated
            // the favourite table.
            showFav(holder.imgFav, video);
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Uses the holder's current position rather than the bound one, which can be stale
                // after insertions.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Fires on every bind of the last row, including rebinds after scrolling back, so ShowItem
        // can run more than once per page; with 10 items, binding position 9 triggers it.
        if (position == vd_list.size() - 1) {
            ShowItem();
        }
    }

    private boolean isFav(ModelVideo video) {
        return dbHandler.isFavVideo(String.valueOf(video.getVideoId()));
    }

    private void showFav(ImageView imgFav, ModelVideo video) {
        // One database query per call, so each bind and each tap costs a lookup.
        imgFav.setImageResource(isFav(video) ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
    }

    @Override
    public int getItemCount() {
        return vd_list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvViews;
        ImageView imgFav;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvViews = itemView.findViewById(R.id.tvViews);
            imgFav = itemView.findViewById(R.id.imgFav);
        }
    }
}
