/*
 * Returns the display's size in pixels as a Pair, with width first and height second, read from
 * the context's DisplayMetrics on each call.
 */
package com.zallevik.videoplayer.others;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * The display's size in pixels.
 */
public class ScreenResolution {
    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
