/*
 * Callback through which the album list reports a tapped cover's position.
 */
package com.zallevik.videoplayer.ui.fragments;

public interface MyListFragmentListener {
    public void onItemClickedListener(int position);
}
