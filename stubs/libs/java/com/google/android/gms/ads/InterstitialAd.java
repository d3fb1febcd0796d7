package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Play services interstitial ad (an ad service, not served here). It never
 * loads an ad, so it is never loaded and never shows anything.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
