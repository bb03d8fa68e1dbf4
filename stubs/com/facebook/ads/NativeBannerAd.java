package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's NativeBannerAd: never fills.
 */
public class NativeBannerAd extends NoFillAd {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
