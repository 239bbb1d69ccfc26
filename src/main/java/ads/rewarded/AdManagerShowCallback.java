package ads.rewarded;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the Ad Manager interstitial; they mirror ShowCallback but clear
 * adManagerAd instead.
 */
public class AdManagerShowCallback extends FullScreenContentCallback {

    public final InterstitialAdManager manager;

    public AdManagerShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        manager.showing = false;
        Log.d("TAG", "The ad was dismissed.");
        // Runs the pending intent and finish through runPendingAction, then informs listeners.
        InterstitialAdManager.notifyAdClosed(manager);

    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        // Set the ad reference to null so you don't show the ad a second time.
        Log.d("TAG", "The ad failed to show.");
        manager.showing = false;
        // Dropping the reference means isAdReady no longer counts it. The close is reported, so
        // pending navigation still runs.
        manager.adManagerAd = null;
        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdManagerFailToShow");
        InterstitialAdManager.notifyAdClosed(manager);
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        manager.showing = true;
        // Nulled on show so it is never shown twice and the next Ad Manager load can proceed.
        manager.adManagerAd = null;
        Log.d("TAG", "The ad was shown.");
        InterstitialAdManager.notifyAdOpened(manager);
        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdManagerShown");
    }
}
