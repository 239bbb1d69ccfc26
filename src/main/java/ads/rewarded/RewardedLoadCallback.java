/*
 * On success the ad is stored, given RewardedContentCallback and reported with onAdLoaded directly
 * inside the load callback, with no UI-thread post and no activity check. On failure, the fallback
 * is posted to the activity's UI thread only while that activity is alive and a listener exists.
 */
package ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Callback for the AdMob rewarded step; a failure hands off to FallbackLoadRunnable.
 */
public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdManager manager;
    public final Activity activity;

    public RewardedLoadCallback(RewardedAdManager rewardedAdManager, Activity preloadedActivity) {
        this.manager = rewardedAdManager;
        this.activity = preloadedActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both slots are cleared so that no older ad survives a failed load.
        manager.rewardedAd = null;
        manager.interstitialAd = null;
        // With a missing or finishing activity, the fallback chain stops and the listener is not
        // told.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (manager.listener != null) {
            activity.runOnUiThread(new FallbackLoadRunnable(this));
        }
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        manager.rewardedAd = rewardedAd;
        // The show callback is attached before onAdLoaded, so a listener that shows the ad at once
        // still gets dismissal events.
        rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(manager));

        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }
}
