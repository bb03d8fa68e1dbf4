package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's InterstitialAd: never fills, so show() has nothing to
 * show.
 */
public class InterstitialAd extends NoFillAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        return false;
    }
}
