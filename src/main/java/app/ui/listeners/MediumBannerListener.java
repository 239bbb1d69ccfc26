/*
 * Handles events for the middle AdMob tier of the banner chain in ThemeBaseActivity. A loaded ad
 * hides the shimmer placeholder, and clicks, opens, loads and failures are logged for analytics.
 * When loading fails, the frame is cleared, the owner's AdView is destroyed and set to null, and
 * loadLowBanner is asked to try the next tier with the same container, frame and shimmer views.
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

public class MediumBannerListener extends AdListener {
    public final ThemeBaseActivity owner;
    public final RelativeLayout shimmerLayout;
    public final FrameLayout frame;
    public final Activity activity;
    public final LinearLayout container;

    public MediumBannerListener(ThemeBaseActivity owner, RelativeLayout shimmerLayout, FrameLayout frame, Activity activity, LinearLayout container) {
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
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad FailToLoad");
        try {
            // Here the finishing check comes before the analytics call, so nothing is logged for a
            // failure that arrives after the activity has started finishing.
            if (owner.isFinishing()) {
                return;
            }
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobFailed");
            if (frame != null) {
                frame.removeAllViews();
            }
            // Nulling the field after destroy lets loadLowBanner install its own AdView. If the
            // field is already null, destroy throws, the catch swallows the exception and no lower
            // tier is tried.
            owner.adView.destroy();
            owner.adView = null;
            owner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (owner.isFinishing()) {
                        return;
                    }
                    owner.loadLowBanner(activity, container, frame, shimmerLayout);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        owner.hideShimmer(shimmerLayout);
        Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Loaded");
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobLoaded");
    }

    @Override
    public void onAdOpened() {
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AdmobOpen");
    }
}
