/*
 * The Gson target for the category list answer; getData returns null when the JSON has no data
 * field.
 */
package com.dornelia.malamalmoney.watchVideo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of api/getVideoCategories.
 */
public class CategoryModel {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
