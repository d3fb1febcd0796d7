package com.afollestad.appthemeengine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for app-theme-engine's ATEActivity, which no registry here serves. Before the
 * activity's views exist it applies the app's theme style named by the key that getATEKey()
 * returns.
 */
public class ATEActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(getResources().getIdentifier(getATEKey(), "style", getPackageName()));
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public String getATEKey() {
        return null;
    }
}
