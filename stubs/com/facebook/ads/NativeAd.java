package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's NativeAd: never fills.
 */
public class NativeAd extends NoFillAd {

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
