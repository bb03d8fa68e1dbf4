/*
 * Stores and reads int values in the app's default SharedPreferences; setPref writes with apply(),
 * so the new value is visible in memory at once and saved to disk in the background.
 */
package com.dornelia.malamalmoney.VideoCodeForEarnReward;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferenc_out {


    private SharedPreferences sPref;

    public Preferenc_out(Context context) {
        sPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getPref(String key, int defaultValue) {
        return sPref.getInt(key, defaultValue);
    }

    public void setPref(String key, int value) {
        sPref.edit().putInt(key, value).apply();
    }

}
