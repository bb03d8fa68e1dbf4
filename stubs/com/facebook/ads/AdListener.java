package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's AdListener: load and interaction callbacks of an ad.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
