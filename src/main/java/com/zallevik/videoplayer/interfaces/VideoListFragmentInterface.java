package com.zallevik.videoplayer.interfaces;

/**
 * Implemented by views that render a VideoListInfo handed over by a presenter.
 */
public interface VideoListFragmentInterface {
    /**
     * Receive data from presenter
     * Then use the data for list adapter data source, and notify to re-render the view
     * @param videos The videos
     */
    void bindVideoList(VideoListInfo videos);
}
