/*
 * An AdListener base whose callbacks do nothing beyond keeping the Context given at construction,
 * so subclasses such as the anonymous listener in AdUtils override only the events they react to
 * and call super first.
 */
package com.zallevik.videoplayer.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdMobEvent extends AdListener {

    private Context mContext;

    public AdMobEvent(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode){
            case 0:
            case 1:
            case 2:
            case 3:
                break;
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
