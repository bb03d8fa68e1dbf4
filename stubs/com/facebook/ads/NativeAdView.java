package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK's NativeAdView: renders a plain empty view (not reached,
 * since the stand-in NativeAd never fills).
 */
public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
