/*
 * Handles the result of the rewarded interstitial load started by FallbackLoadRunnable. Success
 * stores the ad and posts InterstitialShowRunnable to the UI thread. Failure posts the last chain
 * step, loadAdxRewardedAd, to the UI thread.
 */
package ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class InterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final Activity activity;
    public final RewardedAdManager manager;

    public InterstitialLoadCallback(RewardedAdManager rewardedAdManager, Activity preloadedActivity) {
        this.manager = rewardedAdManager;
        this.activity = preloadedActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clears both slots so that an ad from an earlier load cannot be shown after this failure.
        manager.rewardedAd = null;
        manager.interstitialAd = null;
        // A missing or finishing activity ends the chain silently, and the listener hears nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (manager.listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    manager.loadAdxRewardedAd(activity, manager.listener);
                }
            });
        }
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        // The ad is stored before the activity check, so showRewardedAd can still use it even when
        // no ready event follows.
        manager.interstitialAd = ad;

        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (manager.listener != null) {
            activity.runOnUiThread(new InterstitialShowRunnable(this));
        }

    }
}
