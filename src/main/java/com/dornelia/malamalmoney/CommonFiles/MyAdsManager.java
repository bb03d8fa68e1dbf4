/*
 * Wraps the com.facebook.ads SDK for two jobs: showing an interstitial between screens and filling
 * native ad boxes. CreateInterstitial shows a loading dialog when online and loads the ad. When
 * the ad is dismissed or fails to load, it hands off to startNext, which starts the next screen
 * and optionally finishes the caller. The two native loaders differ only in the ad class they
 * build. Both share the showIn listener, which renders the loaded ad into the container and hides
 * the placeholder text, or hides the container on error.
 */
package com.dornelia.malamalmoney.CommonFiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Shows the interstitial before the next screen and fills the screens' native ad boxes.
 */
public class MyAdsManager {

    /**
     * The spinner tint of the loading dialog, as an ARGB int.
     */
    public static int loader_color = Color.parseColor("#2e3959");

    /**
     * Registers the device with the ad SDK as a test device, so it is served test ads.
     */
    public static void setDevice_id(String device_id) {
        AdSettings.addTestDevice(device_id);
    }

    public static boolean isNetworkConnected(Context context) {
        return PrefMethods.checkInternet(context);
    }

    /**
     * Shows an interstitial, then starts the intent once the ad is closed or has failed to load.
     * With finish set, the calling screen is closed too.
     */
    public static void CreateInterstitial(Activity activity, Intent intent, String placementId, boolean finish) {
        final CustomDialogClass customDialog = new CustomDialogClass(activity, loader_color);
        // The dialog is shown only when online; offline, the load is still attempted, and onError
        // then starts the next screen with no dialog to dismiss.
        if (isNetworkConnected(activity)) {
            customDialog.show();
        }
        InterstitialAd FB_Interstitial = new InterstitialAd(activity, placementId);
        FB_Interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The dialog was already dismissed in onAdLoaded, so closing the ad just moves on.
                startNext(activity, intent, finish);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("LLLL_FB_Interstitial", "FB Interstitial failed to load : " + adError.getErrorMessage());
                // Guards dismiss(), since offline the dialog was never shown.
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                // A failed ad never blocks navigation: the next screen starts anyway.
                startNext(activity, intent, finish);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                // The spinner is dismissed first so it does not stay over the ad.
                FB_Interstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        FB_Interstitial.loadAd();
    }

    /**
     * The next screen is started before the caller finishes; without finish the caller stays on
     * the back stack.
     */
    private static void startNext(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void Load_FB_Native_Banner(Activity activity, RelativeLayout container, TextView adText, String id) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, id);
        nativeBannerAd.setAdListener(showIn(activity, container, adText));
        nativeBannerAd.loadAd();
    }

    /**
     * Same flow as the banner loader, but builds a full NativeAd, which showIn renders with
     * NativeAdView.
     */
    public static void Load_Native_Ad(Activity activity, RelativeLayout container, TextView adText, String id, boolean isBig) {
        NativeAd nativeAd = new NativeAd(activity, id);
        nativeAd.setAdListener(showIn(activity, container, adText));
        nativeAd.loadAd();
    }

    // Puts a loaded ad into its box; when no ad comes, the box is hidden.
    private static NativeAdListener showIn(Activity activity, RelativeLayout container, TextView adText) {
        return new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the whole box disappears, placeholder text included.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adText.setVisibility(View.GONE);
                // The renderer is picked by the ad's runtime class, so one listener serves both
                // loaders: a NativeAd gets the full view, and anything else is cast to
                // NativeBannerAd.
                container.addView(ad instanceof NativeAd ? NativeAdView.render(activity, (NativeAd) ad)
                        : NativeBannerAdView.render(activity, (NativeBannerAd) ad));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }
}
