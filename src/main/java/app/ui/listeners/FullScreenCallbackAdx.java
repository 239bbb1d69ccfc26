/*
 * Full-screen callback for the splash ad-manager interstitial, reached through a
 * SplashAdManagerHolder's splash activity. Dismissal or failure to show calls
 * navigateToNextScreen. A successful show cancels the splash timeout and logs "AdManagerShown".
 * Its event labels carry an "AdManager" prefix, which keeps its analytics apart from the other
 * splash callback.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash.SplashAdManagerHolder;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallbackAdx extends FullScreenContentCallback {
    private final SplashAdManagerHolder owner;
    public FullScreenCallbackAdx(SplashAdManagerHolder owner) {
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
        // The error text goes to the log. Navigation proceeds whatever the error was.
        Log.i("Splash_Ads",adError.getMessage());
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AdManagerFailToShow");
        owner.splash.navigateToNextScreen();

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AdManagerShown");
        Log.d("Splash_Ads", "The ad was shown.");
        // Cancels the splash timeout only once the ad is on screen. Leaving the splash then
        // depends on the dismissal callback.
        ActivitySplash.cancelSplashTimeout(owner.splash);
    }
}
