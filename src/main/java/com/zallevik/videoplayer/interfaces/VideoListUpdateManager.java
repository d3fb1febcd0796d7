package com.zallevik.videoplayer.interfaces;

/**
 * Keeps a video list in step after a single video is renamed or deleted.
 */
public interface VideoListUpdateManager {
    /*update video list when renaming a video */
    void updateForRenameVideo(int position, String newPath, String _ID);

    /*update video list when deleting a video */
    void updateForDeleteVideo(int position);
}
