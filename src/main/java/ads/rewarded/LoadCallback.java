/*
 * Handles the result of an Ad Manager interstitial request made by
 * InterstitialAdManager.loadAdManagerAd. A loaded ad is stored on the manager with an
 * AdManagerShowCallback attached, and the listeners are told. A failed load clears the slot and
 * the loading flag, then hands off to the AppLovin step using the activity kept from the request.
 */
package ads.rewarded;

import android.app.Activity;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class LoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;
    public final Activity activity;

    public LoadCallback(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        manager.adManagerAd = ad;
        // The shared loading flag must drop here, or every later load request would return without
        // doing anything.
        manager.loading = false;
        Log.i("ADMANAGER", "ADMANAGER ads: onAdLoad");
        manager.adManagerAd.setFullScreenContentCallback(new AdManagerShowCallback(manager));
        Log.i("Admob", "ADMOB ads: " + 0);
        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdManagerLoaded");
        InterstitialAdManager.notifyAdLoaded(manager);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        manager.adManagerAd = null;
        manager.loading = false;
        try {
            UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdManagerFailToLoad:" + loadAdError.toString());
        } catch (Exception | Error e) {
        }
        Log.i("ADMANAGER", "ADMANAGER ads: onAdFailedToLoad:" + loadAdError.getCode());
        // Posting to the app handler runs the AppLovin step as a separate message; with no handler
        // it runs at once.
        android.os.Handler handler = UltraChargingAnimationApplication.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    manager.loadApplovinAd(activity);
                }
            });
        } else
            manager.loadApplovinAd(activity);

    }
}
