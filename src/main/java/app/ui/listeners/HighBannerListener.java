/*
 * Handles events for the first, highest tier of the AdMob banner chain built in ThemeBaseActivity.
 * Clicks, opens and loads are logged as analytics events, and a successful load hides the shimmer
 * placeholder. A failed load tears down the owner's current AdView and asks the owner to try the
 * medium-tier banner in the same views, so failures walk down the chain one tier at a time.
 */
package app.ui.listeners;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class HighBannerListener extends AdListener {
    public final ThemeBaseActivity owner;
    public final RelativeLayout shimmerLayout;
    public final FrameLayout frame;
    public final Activity activity;
    public final LinearLayout container;

    public HighBannerListener(ThemeBaseActivity owner, RelativeLayout shimmerLayout, FrameLayout frame, Activity activity, LinearLayout container) {
        this.owner = owner;
        this.shimmerLayout = shimmerLayout;
        this.frame = frame;
        this.activity = activity;
        this.container = container;
    }

    public void onAdClicked() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobClick");
    }

    public void onAdClosed() {
    }

    /**
     * This returns at once if the activity is finishing, so no new banner is started for a closing
     * screen. Otherwise the emptied frame and the destroyed, nulled AdView leave the owner ready
     * for loadMediumBanner to create a fresh one.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");
        if (owner.isFinishing()) {
            return;
        }
        try {
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobFailed");
            if (frame != null) {
                frame.removeAllViews();
            }
            // If owner.adView is already null, this call throws; the catch below swallows it and
            // no lower tier is requested.
            owner.adView.destroy();
            owner.adView = null;
            owner.runOnUiThread(new Runnable() {
                public void run() {
                    if (owner.isFinishing()) {
                        return;
                    }
                    owner.loadMediumBanner(activity, container, frame, shimmerLayout);
                }
            });
        } catch (Exception ignored) {

        }
    }

    public void onAdLoaded() {
        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobLoaded");
        owner.hideShimmer(shimmerLayout);
    }

    public void onAdOpened() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
