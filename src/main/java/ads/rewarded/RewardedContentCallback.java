/*
 * Full-screen callback for a shown rewarded ad, turning the SDK's show events into calls on the
 * manager's listener.
 */
package ads.rewarded;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedContentCallback extends FullScreenContentCallback {

    public final RewardedAdManager manager;

    public RewardedContentCallback(RewardedAdManager rewardedAdManager) {
        this.manager = rewardedAdManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only the rewarded slot is cleared here, unlike the interstitial callback, which clears
        // both.
        manager.rewardedAd = null;
        if (manager.listener != null) {
            // The flag decides between a completed-reward event and a plain close, and is reset
            // only when a listener is present.
            if (manager.rewarded) {
                manager.listener.onRewardedAdCompleted();
            } else {
                manager.listener.onAdClosed();
            }
            manager.rewarded = false;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (manager.listener != null) {
            // Show failures are reported through the load-failure method, carrying the SDK error
            // code.
            manager.listener.onAdFailedToLoad(adError.getCode());
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (manager.listener != null) {
            manager.listener.onAdOpened();
        }
    }
}
