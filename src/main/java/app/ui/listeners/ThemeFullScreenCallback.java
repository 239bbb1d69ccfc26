/*
 * Tracks how a ThemePreviewActivity interstitial is displayed, reaching the activity through the
 * InterstitialLoadCallback that created it. A dismissed ad clears the stored ad; an ad that fails
 * to show is cleared and another load starts; an ad that is shown resets InterstitialAdManager's
 * shared click time.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.rewarded.InterstitialAdManager;

/**
 * Inner {@link FullScreenContentCallback} for ThemePreviewActivity interstitial ads.
 * Resets the shared ad click-time via
 * {@link InterstitialAdManager#resetClickTime()} once the ad is shown.
 */
public class ThemeFullScreenCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback owner;

    public ThemeFullScreenCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Clearing the stored ad after dismissal keeps the used ad from being shown again; unlike
        // the failure path, no new load starts here.
        owner.activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        owner.activity.interstitialAd = null;
        owner.activity.loadInterstitialAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        InterstitialAdManager.resetClickTime();
    }
}
