/*
 * Runs on the UI thread after the last chain step loads a rewarded ad: it attaches the show
 * callback, then reports readiness.
 */
package ads.rewarded;

public class RewardedShowRunnable implements Runnable {
    public final RewardedAdManager manager;

    public RewardedShowRunnable(RewardedAdManager rewardedAdManager) {
        manager = rewardedAdManager;
    }

    @Override
    public void run() {
        // Relies on the load callback having set rewardedAd just before posting this runnable.
        manager.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(manager));

        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }
}
