/*
 * Declares the two form-encoded POST endpoints the video screens call, one for categories and one
 * for a page of videos; each sends a token and a package name along with its query fields, and the
 * reply is converted into the declared model type.
 */
package com.dornelia.malamalmoney.watchVideo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("api/getVideoCategories")
    Call<CategoryModel> getCategory(@Field("token") String token, @Field("package") String packageName,
                                    @Field("type") String type, @Field("language_id") String languageId);

    @FormUrlEncoded
    @POST("api/getVideos")
    Call<VideoListModel> getVideoList(@Field("token") String token, @Field("package") String packageName,
                                      @Field("category") int id_category, @Field("page") int pos, @Field("search") String search,
                                      @Field("type") String type, @Field("language_id") String languageId);
}
