/*
 * Holds the video list and start position that PlayVideoActivity reads, as static fields shared
 * across the app, plus a connectivity check. CheckConnectivity returns false for a null context or
 * when there is no connected active network, and true otherwise.
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class Utility {
    static ArrayList<ModelVideo> my_vd_list = new ArrayList<>();
    static int curr_pos = 0;

    static boolean CheckConnectivity(Context context) {
        boolean isConnected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected()) {
            isConnected = false;
        } else {
            isConnected = true;
        }
        return isConnected;
    }

}
