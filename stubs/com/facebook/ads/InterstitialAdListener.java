package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's InterstitialAdListener: adds the full-screen ad's
 * shown and closed callbacks.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
