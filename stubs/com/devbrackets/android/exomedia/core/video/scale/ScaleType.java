package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Stand-in for ExoMedia's ScaleType: how the video fits its view.
 */
public enum ScaleType {
    FIT_CENTER
}
