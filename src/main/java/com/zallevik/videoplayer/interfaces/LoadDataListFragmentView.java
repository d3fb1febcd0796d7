package com.zallevik.videoplayer.interfaces;

import com.zallevik.videoplayer.objects.AlbumDetailObject;

import java.util.List;

/**
 * Use when using as LoadData interface
 */
public interface LoadDataListFragmentView {
    /**
     * Receive data from presenter
     * Then use the data for list adapter data source, and notify to re-render the view
     * @param albums The video albums
     */
    void bindVideoList(List<AlbumDetailObject> albums);
}
