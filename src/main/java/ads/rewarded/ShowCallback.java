package ads.rewarded;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for the AdMob interstitial. The dismiss path continues the pending
 * navigation through notifyAdClosed.
 */
public class ShowCallback extends FullScreenContentCallback {

    public final InterstitialAdManager manager;

    public ShowCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        manager.showing = false;
        InterstitialAdManager.notifyAdClosed(manager);
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        // Set the ad reference to null so you don't show the ad a second time.
        Log.d("TAG", "The ad failed to show.");
        // Clearing the reference drops it from isAdReady. The close is reported, so the pending
        // action still runs.
        manager.admobAd = null;
        manager.showing = false;
        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdFailToShow");
        InterstitialAdManager.notifyAdClosed(manager);
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        manager.admobAd = null;
        Log.d("TAG", "The ad was shown.");
        manager.showing = true;
        InterstitialAdManager.notifyAdOpened(manager);
        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdShown");
    }
}
