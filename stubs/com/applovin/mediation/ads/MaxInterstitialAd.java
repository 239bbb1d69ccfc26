// Stand-in for the AppLovin MAX class com.applovin.mediation.ads.MaxInterstitialAd.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.StandInAds;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StandInAds.noFill(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd() {
                });
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // A loaded ad is shown once: displayed, then hidden when closed.
    public void showAd() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAd ad = new MaxAd() {
            };
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
