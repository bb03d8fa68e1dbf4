package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Stand-in for ExoMedia's VideoView: a RelativeLayout holding an android.widget.VideoView that
 * fills it and does the playing; its prepared, error and completion callbacks are handed on to
 * the ExoMedia-style listeners.
 */
public class VideoView extends RelativeLayout {

    private final android.widget.VideoView videoView;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new android.widget.VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(videoView, params);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    // android.widget.VideoView already keeps the video's aspect ratio and fits it in the view.
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared());
    }

    public void setOnErrorListener(OnErrorListener listener) {
        videoView.setOnErrorListener(listener == null ? null : (mp, what, extra) ->
                listener.onError(new Exception("Video playback error (what=" + what + ", extra=" + extra + ")")));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion());
    }
}
