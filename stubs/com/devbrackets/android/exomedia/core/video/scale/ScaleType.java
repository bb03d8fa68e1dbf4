package com.devbrackets.android.exomedia.core.video.scale;

/**
 * Stand-in for ExoMedia's ScaleType: how the video fits its view. The stand-in VideoView only
 * keeps the value; android.widget.VideoView always fits the video inside itself.
 */
public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_XY,
    NONE
}
