package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's NativeAdListener: the listener type of native and
 * native banner ads.
 */
public interface NativeAdListener extends AdListener {
}
