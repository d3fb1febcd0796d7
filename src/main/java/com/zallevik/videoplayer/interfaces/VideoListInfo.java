package com.zallevik.videoplayer.interfaces;

/**
 * The video list handed from a presenter to the views of VideoListManager,
 * VideoListFragmentInterface and ListFragmentView.
 */
public class VideoListInfo {
}
