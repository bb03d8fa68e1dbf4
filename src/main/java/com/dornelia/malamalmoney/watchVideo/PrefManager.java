/*
 * Stores and reads one string under version_date in the app_pref preferences. The preferences
 * object is static, so the first constructor call sets it and later contexts are ignored.
 * getVersionDate returns the given default when nothing is saved, and setVersionDate writes with
 * apply().
 */
package com.dornelia.malamalmoney.watchVideo;

import android.content.Context;
import android.content.SharedPreferences;

class PrefManager {
    private static SharedPreferences sPref = null;

    String getVersionDate() {
        return sPref.getString("version_date", "");
    }

    void setVersionDate(String versionDate) {
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("version_date", versionDate);
        editor.apply();
    }

    PrefManager(Context context) {
        if (sPref == null) {
            sPref = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }
}
