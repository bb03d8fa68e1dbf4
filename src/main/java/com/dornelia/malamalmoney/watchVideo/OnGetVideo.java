/*
 * Callback interface that hands a VideoListModel to its implementer.
 */
package com.dornelia.malamalmoney.watchVideo;

public interface OnGetVideo {
    void getVideo(VideoListModel response);
}
