/*
 * Logs an analytics event for each click, load, open and failure of the language screen's
 * rectangle banner. Only a failure touches the screen, through the activity's public adContainer
 * and adView fields. After a failure adView is null, so later code on that screen has to allow for
 * a missing banner.
 */
package app.charging.cartoon.theme.anim.core;

import android.util.Log;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Callbacks of the language screen's medium-rectangle banner. A failed load clears the container,
 * destroys the banner and hides the rectangle area.
 */
public class RectBannerAdListener extends AdListener {
    public final LanguageFirstOpenActivity1 activity;

    public RectBannerAdListener(LanguageFirstOpenActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "rect_banner", "AdmobClick");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Logged before the finishing check, so it appears even when the screen is closing.
        Log.i("LanguageActivity", "Rect Banner Ads :::: FailToLoad");
        try {
            // A finishing screen is left as it is, and no failure event is counted.
            if (activity.isFinishing()) {
                return;
            }
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "rect_banner", "AdmobFailed");
            if (activity.adContainer != null) {
                activity.adContainer.removeAllViews();
            }
            // Any exception from here down is swallowed by the catch, which leaves the later steps
            // undone.
            activity.adView.destroy();
            activity.adView = null;
            activity.findViewById(R.id.rlRectangleMain).setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("LanguageActivity", "Rect Banner Ads :::: Loaded");
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "rect_banner", "AdmobLoaded");
    }

    @Override
    public void onAdOpened() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "rect_banner", "AdmobOpen");
    }
}
