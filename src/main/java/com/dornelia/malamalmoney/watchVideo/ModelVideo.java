/*
 * The Gson model of one video in a page of results; each field maps to the JSON key in its
 * annotation, and missing keys leave 0 or null.
 */
package com.dornelia.malamalmoney.watchVideo;

import com.google.gson.annotations.SerializedName;

public class ModelVideo {

    @SerializedName("video_id")
    private int videoId;

    @SerializedName("title")
    private String title;

    @SerializedName("views")
    private int views;

    @SerializedName("url")
    private String url;

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public String getUrl() {
        return url;
    }
}
