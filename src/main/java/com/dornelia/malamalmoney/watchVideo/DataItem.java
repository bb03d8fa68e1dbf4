/*
 * Holds one category entry whose icon, name and id are mapped by Gson from the JSON keys named in
 * the annotations, with package-private accessors to read or replace them.
 */
package com.dornelia.malamalmoney.watchVideo;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("icon")
    private String icon;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    /**
     * With no annotation, Gson matches this field by its own name.
     */
    private String ad;

    String getAd() {
        return ad;
    }

    void setAd(String ad) {
        this.ad = ad;
    }

    void setName(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    void setIcon(String icon) {
        this.icon = icon;
    }

    String getIcon() {
        return icon;
    }

    void setId(int id) {
        this.id = id;
    }

    int getId() {
        return id;
    }
}
