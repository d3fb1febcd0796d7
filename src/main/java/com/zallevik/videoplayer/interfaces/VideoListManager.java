package com.zallevik.videoplayer.interfaces;

/**
 * The VideoListManager public method
 */

public interface VideoListManager {
    /**
     * Berikan penguraian dari daftar video dan aktifkan notifikasi dgn perubahan terbaru
     * @param sortingType jenis sortingType
     */
    void getVideosWithNewSorting(int sortingType);

    /**
     * Register listener
     * Register listener mendengarkan untuk menerima pembaruan dari daftar video
     * @param listener VideoListManagerListener
     */
    void registerListener(VideoListManagerListener listener);

    /**
     * Unregister listener
     * For jelas pendengar ketika tidak lagi membutuhkannya
     */
    void unRegisterListener();

    /**
     * The VideoListManagerListener tanggapan update untuk menerima tanggapan dari daftar video
     */
    interface VideoListManagerListener {
        /**
         * The onVideoListUpdate callback
         * Metode ini dipanggil ketika dataset daftar video diperbarui
         * @param videos - VideoListInfo
         */
        void onVideoListUpdate(VideoListInfo videos);

    }

    /**
     * Album counterpart of VideoListManagerListener. It receives the same VideoListInfo type, not
     * a list of AlbumDetailObject.
     */
    interface AlbumListManagerListener {

        /**
         * Called when the album dataset changes.
         */
        void onAlbumListUpdate(VideoListInfo videos);

    }
}
