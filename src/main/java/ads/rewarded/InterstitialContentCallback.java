/*
 * Full-screen callback for a shown rewarded interstitial, turning the SDK's show events into calls
 * on the manager's listener.
 */
package ads.rewarded;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {

    public final RewardedAdManager manager;

    public InterstitialContentCallback(RewardedAdManager rewardedAdManager) {
        this.manager = rewardedAdManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both ad slots are cleared, so showRewardedAd cannot show an ad that has already been
        // used.
        manager.rewardedAd = null;
        manager.interstitialAd = null;
        if (manager.listener != null) {
            // The flag picks onRewardedAdCompleted over onAdClosed and is then reset, but only
            // when a listener exists.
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
            // A show failure reaches the listener through onAdFailedToLoad, carrying the SDK error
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
