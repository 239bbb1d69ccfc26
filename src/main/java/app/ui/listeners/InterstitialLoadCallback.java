/*
 * Receives the result of loading a ThemePreviewActivity interstitial. On success, it stores the ad
 * on the activity, attaches a ThemeFullScreenCallback, closes the ad progress dialog and shows the
 * rating dialog. On failure, it clears the stored ad and asks the activity to load again.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Inner {@link InterstitialAdLoadCallback} for ThemePreviewActivity.
 * Referenced by {@link ThemeFullScreenCallback}.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final ThemePreviewActivity activity;

    public InterstitialLoadCallback(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        // The full-screen callback is given this object and reaches the activity through its
        // activity field.
        activity.interstitialAd.setFullScreenContentCallback(new ThemeFullScreenCallback(this));
        if (activity.adProgressDialog != null) {
            activity.adProgressDialog.dismiss();
        }
        activity.showRatingDialog();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }
}
