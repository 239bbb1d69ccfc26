/*
 * Handles events for the lowest AdMob tier of the banner chain in ThemeBaseActivity. Click, open,
 * load and failure events are logged for analytics, and a loaded ad hides the shimmer placeholder.
 * On a failed load it clears the frame, destroys and nulls the owner's AdView, and then hands the
 * same views to loadAppLovinBanner, the final fallback, which uses a separate MaxAdView.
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

public class LowBannerListener extends AdListener {
    public final ThemeBaseActivity owner;
    public final RelativeLayout shimmerLayout;
    public final FrameLayout frame;
    public final Activity activity;
    public final LinearLayout container;

    public LowBannerListener(ThemeBaseActivity owner, RelativeLayout shimmerLayout, FrameLayout frame, Activity activity, LinearLayout container) {
        this.owner = owner;
        this.shimmerLayout = shimmerLayout;
        this.frame = frame;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClicked() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobClick");
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad FailToLoad");
        try {
            // The failure is logged before the finishing check, so it is recorded even when the
            // activity is closing and no fallback follows.
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobFailed");
            if (owner.isFinishing()) {
                return;
            }
            if (frame != null) {
                frame.removeAllViews();
            }
            owner.adView.destroy();
            owner.adView = null;
            // The fallback runs on the UI thread because it creates and attaches views. The
            // finishing check is repeated inside because a Runnable posted from another thread may
            // run after the activity has started closing.
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (owner.isFinishing()) {
                        return;
                    }
                    owner.loadAppLovinBanner(activity, container, frame, shimmerLayout);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        owner.hideShimmer(shimmerLayout);
        Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Loaded");
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobLoaded");
    }

    @Override
    public void onAdOpened() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
