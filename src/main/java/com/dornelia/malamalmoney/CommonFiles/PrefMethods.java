/*
 * Static helpers around the app's "UserData" SharedPreferences file, plus a few animation, sound
 * and network utilities. getSharedPref opens a preference file and also stores it in the static
 * sPref. getEditor, getLongPref and putLongPref then act on whichever file was opened last. Each
 * named getter reopens "UserData" first. Points and counters are kept as strings, returned with a
 * fallback when absent, and parsed by callers.
 */
package com.dornelia.malamalmoney.CommonFiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dornelia.malamalmoney.R;

public class PrefMethods {

    /**
     * Boolean key in "UserData"; when it is absent, isFirstTimeLaunch reports true.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * Holds the file most recently opened by getSharedPref; every method that uses sPref directly
     * follows that choice, so its target changes with each getSharedPref call.
     */
    private static SharedPreferences sPref;

    /**
     * Opens the named file in private mode through the application context and, as a side effect,
     * remembers it in sPref.
     */
    public static SharedPreferences getSharedPref(String data) {
        sPref = MainAppController.getAppContext().getSharedPreferences(data,
                Context.MODE_PRIVATE);
        return sPref;
    }


    /**
     * Writes one string into the file held in sPref and applies it asynchronously, so the returned
     * editor has already been applied. Call getSharedPref or a UserData getter beforehand so sPref
     * points at the intended file.
     */
    public static Editor getEditor(String key, String value) {
        Editor editor = sPref.edit();
        editor.putString(key, value);
        editor.apply();
        return editor;
    }

    public static void setFirstTimeLaunch(boolean isFirstTime) {
        Editor editor = getSharedPref("UserData").edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install counts as a first launch until
     * setFirstTimeLaunch(false) is stored.
     */
    public static boolean isFirstTimeLaunch() {
        return getSharedPref("UserData").getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Scales by the screen density factor; for example, 8 dp at density 2.0 gives 16 px.
     */
    static float dpToPx(Context appContext, float dp) {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return  dp * displayMetrics.density;
    }

    /**
     * Reads through sPref, so the result depends on the file chosen by the most recent
     * getSharedPref call.
     */
    public static long getLongPref(String key, long defValue) {
        return sPref.getLong(key, defValue);
    }

    public static void putLongPref(String key, long value) {
        sPref.edit().putLong(key, value).apply();
    }


    /**
     * Any missing key reads as "0", so Integer.parseInt on the result of an unset counter gives 0.
     */
    public static String getPref(String key) {
        return PrefMethods.getSharedPref("UserData").getString(key, "0");
    }

    public static String getPoint() {
        return PrefMethods.getSharedPref("UserData").getString("point", "0");
    }

    public static String getSpin() {
        return PrefMethods.getSharedPref("UserData").getString("spin", "0");
    }

    public static String getSlot() {
        // Unlike the other counters, slot reads as "5" when nothing has been stored.
        return PrefMethods.getSharedPref("UserData").getString("slot", "5");
    }

    public static String getSpinCount() {
        return PrefMethods.getSharedPref("UserData").getString("spinCount", "0");
    }

    public static String getMobile() {
        return PrefMethods.getSharedPref("UserData").getString("mobile", "0");
    }

    /**
     * Email and referral code fall back to an empty string rather than "0".
     */
    public static String getEmail() {
        return PrefMethods.getSharedPref("UserData").getString("email", "");
    }

    public static String getRefCode() {
        return PrefMethods.getSharedPref("UserData").getString("refCode", "");
    }

    public static String getName() {
        return PrefMethods.getSharedPref("UserData").getString("name", "0");
    }

    /**
     * Rebuilds the profile picture from a Base64 string stored under "photo". An empty or missing
     * value yields null, and BitmapFactory also returns null if the decoded bytes are not an
     * image.
     */
    public static Bitmap getUserPic() {
        String u_img = PrefMethods.getSharedPref("UserData").getString("photo", "");
        Bitmap bitmap;
        if (u_img.equalsIgnoreCase("")) {
            bitmap = null;
        } else {
            byte[] decodeString = Base64.decode(u_img, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
        }
        return bitmap;
    }

    public static String getScratch() {
        return PrefMethods.getSharedPref("UserData").getString("scratch", "0");
    }

    public static String getScratchCount() {
        return PrefMethods.getSharedPref("UserData").getString("scratchCount", "0");
    }

    public static String getScratchBySpin() {
        return PrefMethods.getSharedPref("UserData").getString("scratchBySpin", "0");
    }

    /**
     * Stores a boolean under any key in UserData; read it back with getBoolean, not getPref, which
     * reads strings.
     */
    public static void setPref(String key, boolean value) {
        Editor editor = PrefMethods.getSharedPref("UserData").edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static void removePref(String key) {
        Editor editor = PrefMethods.getSharedPref("UserData").edit();
        editor.remove(key);
        editor.apply();
    }

    public static String getCheckInDate() {
        return PrefMethods.getSharedPref("UserData").getString("checkInDate", "0");
    }

    public static String getTempPoint() {
        return PrefMethods.getSharedPref("UserData").getString("tempPoint", "0");
    }

    public static void doAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(MainAppController.getAppContext(), R.anim.bounce_click_continue);
        view.startAnimation(animation);
    }

    /**
     * Loads bounce_click and replaces its interpolator with MyBounceInterpolator before starting
     * it on the view.
     */
    public static void BounceAnimation(View view) {
        Animation animation = AnimationUtils.loadAnimation(MainAppController.getAppContext(), R.anim.bounce_click);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 10.0);
        animation.setInterpolator(interpolator);
        view.startAnimation(animation);
    }


    /**
     * Plays the raw sound resource i once. The completion listener stops and releases the player,
     * so each call frees its own instance after playback.
     */
    public static void PlayMedia(int i) {
        final MediaPlayer mPlayer = MediaPlayer.create(MainAppController.getAppContext(), i);
        mPlayer.setLooping(false);
        mPlayer.setVolume(100f, 100f);
        mPlayer.start();
        mPlayer.setOnCompletionListener(mp -> {
            mPlayer.stop();
            mPlayer.release();
        });

    }

    /**
     * Returns true as soon as any network the system reports is in the CONNECTED state. A missing
     * connectivity service, or no connected network, gives false.
     */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo anInfo : info) if (anInfo.getState() == NetworkInfo.State.CONNECTED) return true;

        }
        return false;
    }
}
