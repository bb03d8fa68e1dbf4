package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network SDK's NativeBannerAdView: renders a plain empty view (not
 * reached, since the stand-in NativeBannerAd never fills).
 */
public class NativeBannerAdView {

    public static View render(Context context, NativeBannerAd nativeBannerAd) {
        return new View(context);
    }
}
