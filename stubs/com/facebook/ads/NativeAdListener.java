package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's NativeAdListener: adds the media-downloaded callback.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
