package com.dornelia.malamalmoney.watchVideo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of api/getVideos: one page of videos.
 */
public class VideoListModel {

    /**
     * Gson leaves this null when the answer has no "list" key.
     */
    @SerializedName("list")
    private List<ModelVideo> list;

    public List<ModelVideo> getList() {
        return list;
    }
}
