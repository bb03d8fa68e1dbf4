/*
 * Requests one page of videos for a category and sort type and passes the parsed result to a
 * listener. Callers take the single shared instance and call searchData, which stores the listener
 * and every query value in fields and then starts getData; Retrofit's enqueue runs the request
 * asynchronously, so getData returns at once.
 */
package com.dornelia.malamalmoney.watchVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGetVideos {

    static ApiGetVideos getVideos;
    public OnGetVideo onGetVideo;
    private int categoryId;
    private String type;
    private String search;
    private int page;
    private String tag;

    public static ApiGetVideos getInstance() {
        if (getVideos == null) {
            getVideos = new ApiGetVideos();
        }
        return getVideos;
    }

    public void searchData(OnGetVideo onGetVideo, int categoryId, String type, String search, int page, String tag) {
        this.onGetVideo = onGetVideo;
        this.categoryId = categoryId;
        this.type = type;
        this.search = search;
        this.page = page;
        this.tag = tag;
        getData();
    }

    private void getData() {
        ApiClient.getApi().create(ApiInterface.class)
                .getVideoList("YOUR_SERVER_TOKEN","com.way2status.allstatus", categoryId, page, search, type, tag)
                .enqueue(new Callback<VideoListModel>() {
                    @Override
                    public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                        try {
                            // The listener is read from the field only when the reply arrives, so
                            // if searchData runs again first, the newer listener gets this reply
                            // too. A non-successful response passes a null body, and whatever the
                            // listener throws is caught and printed.
                            onGetVideo.getVideo(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoListModel> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
