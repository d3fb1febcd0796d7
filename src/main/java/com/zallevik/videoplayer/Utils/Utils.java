package com.zallevik.videoplayer.Utils;

import android.content.Context;

/**
 * Helper held by the list adapters for their context.
 */
public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }
}
