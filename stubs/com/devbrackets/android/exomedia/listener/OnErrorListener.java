package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's OnErrorListener: playback failed; return true if handled.
 */
public interface OnErrorListener {

    boolean onError(Exception e);
}
