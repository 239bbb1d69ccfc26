// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public final class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        StandInAds.fill(adUnitId, loadCallback, RewardedInterstitialAd::new);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * This stub ignores the activity, in which the SDK presents the full-screen ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        StandInAds.show(() -> callback, rewardListener);
    }
}
