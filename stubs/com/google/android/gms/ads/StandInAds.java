// Part of the ad SDK stand-ins, not of the Google Mobile Ads SDK's API: what the stand-in ads share (the AppLovin
// MAX stand-in uses noFill too). Every ad unit fills but a blank one; results come on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Supplier;

public final class StandInAds {
    private static final RewardItem ONE_REWARD = new RewardItem() {
        public int getAmount() {
            return 1;
        }

        public String getType() {
            return "reward";
        }
    };

    private StandInAds() {
    }

    public static boolean noFill(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty();
    }

    static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    // A full-screen ad's load: the new ad, or the no-fill error for a blank unit id.
    public static <AdT> void fill(String adUnitId, AdLoadCallback<AdT> loadCallback, Supplier<AdT> newAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill(adUnitId)) {
                loadCallback.onAdFailedToLoad(noFillError());
            } else {
                loadCallback.onAdLoaded(newAd.get());
            }
        });
    }

    // A full-screen ad plays to its end: shown, one unit of reward (for a rewarded ad, which has a reward listener), then
    // dismissed. The ad's content callback is read as each event is told, so one set after show() still hears them.
    public static void show(Supplier<FullScreenContentCallback> callback, OnUserEarnedRewardListener rewardListener) {
        // Unlike the SDK, onAdFailedToShowFullScreenContent is never called here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback.get() != null) {
                callback.get().onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(ONE_REWARD);
            }
            if (callback.get() != null) {
                callback.get().onAdDismissedFullScreenContent();
            }
        });
    }
}
