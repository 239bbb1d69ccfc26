/*
 * Full-screen callback for the splash interstitial reached through a SplashFullScreenHolder's
 * splash activity. Dismissal and failure to show both end in navigateToNextScreen, so the splash
 * moves on whichever way the ad ends. A successful show logs "AdShown" and calls
 * cancelSplashTimeout. Leaving the screen then waits for the dismissal callback.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash.SplashFullScreenHolder;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallbackAdmob extends FullScreenContentCallback {
    private final SplashFullScreenHolder owner;
    public FullScreenCallbackAdmob(SplashFullScreenHolder owner) {
        this.owner=owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("Splash_Ads", "The ad was dismissed.");
        owner.splash.navigateToNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("Splash_Ads", "The ad failed to show.");

        // The failure message is logged before the analytics event, and navigation still follows.
        Log.i("Splash_Ads",adError.getMessage());
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AdFailToShow");
        owner.splash.navigateToNextScreen();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AdShown");
        Log.d("Splash_Ads", "The ad was shown.");
        // Runs after the shown event is logged, so the timeout is cancelled only for an ad that
        // actually appeared.
        ActivitySplash.cancelSplashTimeout(owner.splash);
    }
}
