/*
 * Fetches the video category list for one language and hands the parsed result to a listener.
 * Callers use the lazily created shared instance: loadCategories stores the listener and language
 * id, then getData posts the form request through ApiInterface and returns before the reply
 * arrives.
 */
package com.dornelia.malamalmoney.watchVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetCategoryVideos {

    private static ApiGetCategoryVideos categoriesVideos;
    private OnGetCategories onGetCategories;
    private String languageId;

    static ApiGetCategoryVideos getInstance() {
        if (categoriesVideos == null) {
            categoriesVideos = new ApiGetCategoryVideos();
        }
        return categoriesVideos;
    }

    void loadCategories(OnGetCategories onGetCategories, String languageId) {
        this.onGetCategories = onGetCategories;
        this.languageId = languageId;
        getData();
    }

    public void getData() {
        ApiClient.getApi().create(ApiInterface.class).getCategory(
                "YOUR_SERVER_TOKEN", "com.way2status.allstatus",
                "general",languageId).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                try {
                    // A non-successful response yields a null body that still reaches the
                    // listener, and anything the listener throws is caught and printed here; on a
                    // network failure the listener is not called at all.
                    onGetCategories.getCategories(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
