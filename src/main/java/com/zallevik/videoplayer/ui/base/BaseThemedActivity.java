/*
 * Picks the theme key from the default preference "dark_theme" (false when unset). It returns
 * "dark_theme" or "light_theme" and stores the flag in the static useDark for other code.
 */
package com.zallevik.videoplayer.ui.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.afollestad.appthemeengine.ATEActivity;

public class BaseThemedActivity extends ATEActivity {
    public static boolean useDark = false;
    @Override
    @Nullable
    public String getATEKey() {

        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        useDark = defaultSharedPreferences.getBoolean("dark_theme",false);
        return useDark?"dark_theme": "light_theme";
    }
}
