package com.dornelia.malamalmoney.watchVideo;

import android.os.Handler;
import android.os.Looper;

import com.dornelia.malamalmoney.CommonFiles.MainAppController;
import com.dornelia.malamalmoney.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The video API's Retrofit instance; its address is the api_base_url setting.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getApi() {
        // Built once, on first use; by then the Application must have set its context.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MainAppController.getAppContext().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers come on the main thread, where the screens update their views.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
