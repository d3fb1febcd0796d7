/*
 * Receives a tapped row view and its adapter position from the album adapter.
 */
package com.zallevik.videoplayer.ui.adapters;

import android.view.View;

public interface ItemCoverClickLister {
    public void onCoverClick(View view, int position);
}
