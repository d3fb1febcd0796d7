/*
 * Loads a Google interstitial ad and shows it as soon as it finishes loading, tracking progress in
 * two static fields shared across all instances. isAdDisplay is true from load until the ad fails
 * or closes. counter is set to 1 when an ad closes. LoadFullScreenVideoAd starts a new load only
 * when counter is 2 and a random draw also hits, resetting counter to 0 first.
 */
package com.zallevik.videoplayer.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdUtils {

    private Context context;
    public static boolean isAdDisplay = false;
    public static int counter = 0;

    public AdUtils(Context mContext) {
        this.context = mContext;
    }

    public void AdGoogleLoard() {

        final InterstitialAd interstitialAds = new InterstitialAd(context);
        interstitialAds.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        // The listener is attached after loadAd is called; its callbacks update the shared static
        // fields.
        interstitialAds.loadAd(adRequest);

        interstitialAds.setAdListener(new AdMobEvent(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Marks an ad as on screen from the moment it loads; the fail and close callbacks
                // set it back to false.
                isAdDisplay = true;
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }

                interstitialAds.isLoading();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isAdDisplay = false;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                isAdDisplay = false;
                // Closing an ad leaves counter at 1, which does not meet the check in
                // LoadFullScreenVideoAd.
                counter = 1;
            }
        });
    }

    public void LoadFullScreenVideoAd() {
        Random random = new Random();
        // nextInt(5) returns 0 to 4, so when counter is 2 a load starts on roughly one call in
        // five.
        int i = random.nextInt(5);
        Log.e("TAG", "run: " + i);
        if (i == 0 && counter == 2) {
            counter = 0;
            AdGoogleLoard();
        }
    }

}
