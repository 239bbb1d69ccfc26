/*
 * Second step of the rewarded load chain. It runs on the UI thread after the rewarded load handled
 * by RewardedLoadCallback fails. It tries a rewarded interstitial with the unit ID stored under
 * "adx_rewarded_interstitial_id". If that ID is blank it goes straight to the manager's last step,
 * loadAdxRewardedAd. It reads and writes the manager's shared context, rewarded flag and listener.
 */
package ads.rewarded;

import android.app.Activity;

import ads.rewarded.InterstitialAdManager.AdEventListener;
import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class FallbackLoadRunnable implements Runnable {
    public final RewardedLoadCallback loadCallback;

    public FallbackLoadRunnable(RewardedLoadCallback rewardedLoadCallback) {
        this.loadCallback = rewardedLoadCallback;
    }

    @Override
    public void run() {
        AdEventListener listener = loadCallback.manager.listener;
        // With no listener the chain stops here, so nothing further is loaded or reported.
        if (listener == null) {
            return;
        }
        Activity preloadedActivity = loadCallback.activity;
        if (loadCallback.manager.context == null) {
            loadCallback.manager.context = preloadedActivity;
        }
        // Resets the flag so that a reward from an earlier ad cannot turn this ad's dismissal into
        // onRewardedAdCompleted.
        loadCallback.manager.rewarded = false;
        loadCallback.manager.listener = listener;
        String fetchedAdUnitId = PrefsHelper.getInstance(preloadedActivity).prefs.getString("adx_rewarded_interstitial_id", null);
        if (AppUtils.isBlank(fetchedAdUnitId)) {
            loadCallback.manager.loadAdxRewardedAd(preloadedActivity, loadCallback.manager.listener);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();

            if (loadCallback.manager.listener != null) {
                loadCallback.manager.listener.onAdLoading();
            }
            // The request uses the application instance, and the activity is only carried along so
            // the result can be posted to its UI thread.
            RewardedInterstitialAd.load(UltraChargingAnimationApplication.instance, fetchedAdUnitId, adRequest, new InterstitialLoadCallback(loadCallback.manager, preloadedActivity));
        }
    }

}
