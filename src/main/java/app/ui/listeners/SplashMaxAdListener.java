/*
 * AppLovin listener for the splash interstitial. A successful load shows the ad only while the
 * splash has neither navigated, finished nor paused. A load while paused moves on without showing.
 * Load failure, dismissal and display failure each call navigateToNextScreen. A successful display
 * calls cancelSplashTimeout, so leaving then waits for dismissal. Loads that arrive after
 * navigation or finishing only log which of the two happened.
 */
package app.ui.listeners;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

public  class SplashMaxAdListener implements com.applovin.mediation.MaxAdListener {
    private final ActivitySplash activity;
    private final MaxInterstitialAd interstitialAd;
    public SplashMaxAdListener(ActivitySplash activity, MaxInterstitialAd interstitialAd){
        this.activity=activity;
        this.interstitialAd=interstitialAd;
    }
    @Override
    public void onAdLoaded( MaxAd maxAd ) {
        if (!activity.navigated && !activity.isFinishing()){
            // The ad is stored on the activity only when it can still be used; late loads leave
            // the activity's field untouched.
            activity.maxInterstitialAd = interstitialAd;
            UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinShowCalled");

            if (!activity.paused){
                // The static adShowing flag is set before showAd is called, so it is already true
                // when display callbacks arrive.
                ActivitySplash.adShowing=true;
                activity.maxInterstitialAd.showAd();
            }else {

                // While the splash is paused the loaded ad is kept but not shown, and the flow
                // moves on at once.
                activity.navigateToNextScreen();
                Log.i("admob onAdLoaded", "Avoid to Show Ads Adx");

            }


            Log.i("Splash_Ads", "onAdLoaded");
        }else if (activity.navigated){
            UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinLoadedButActRedirect");
        }else {
            UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinLoadedButActFinish");
        }


    }

    @Override
    public void onAdLoadFailed( final String adUnitId, final MaxError error ) {
        Log.i("Splash_Ads",error.getMessage());
        // Logging is wrapped so that any exception or error it throws cannot skip the navigation
        // that follows.
        try {
            UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinFailToLoad:"+error.toString());
        }catch (Exception | Error ignored){
        }
        activity.navigateToNextScreen();
    }

    @Override
    public void onAdDisplayed( final MaxAd ad ) {
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinShown");
        Log.d("Splash_Ads", "The ad was shown.");
        ActivitySplash.cancelSplashTimeout(activity);
    }

    @Override
    public void onAdHidden( final MaxAd ad )
    {
        Log.d("Splash_Ads", "The ad was dismissed.");
        activity.navigateToNextScreen();
    }

    /**
     * Clicks need no handling; hidden or failed callbacks drive navigation.
     */
    @Override
    public void onAdClicked( final MaxAd ad ) {}

    @Override
    public void onAdDisplayFailed( final MaxAd ad, final MaxError error ) {
        Log.d("Splash_Ads", "The ad failed to show.");
        Log.i("Splash_Ads",error.getMessage());
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd","Action","AppLovinFailToShow");
        activity.navigateToNextScreen();
    }
}
