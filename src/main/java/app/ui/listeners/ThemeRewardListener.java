/*
 * Runs the rewarded-ad flow that unlocks a theme in ThemePreviewActivity, using the download
 * dialog as the loading indicator. A loaded ad hides the dialog and is shown. A completed reward
 * or a failed load stores "1" under the theme's full image key, shows a toast and refreshes the
 * apply button.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

import ads.rewarded.InterstitialAdManager;
import ads.rewarded.RewardedAdManager;
import app.battery.helper.AppUtils;

/**
 * Reward ad listener for theme unlock.
 */
public class ThemeRewardListener implements InterstitialAdManager.AdEventListener {

    public final ThemePreviewActivity activity;

    public ThemeRewardListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.i("RewardedAds", "RewardedAds :: onAdLoaded");
        // If the activity is finishing, the loaded ad is not shown, and the download dialog stays
        // open because the return comes before hideDownloadDialog.
        if (activity.isFinishing()) return;
        ThemePreviewActivity.hideDownloadDialog(activity);
        RewardedAdManager.showRewardedAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        ThemePreviewActivity.hideDownloadDialog(activity);
        Log.i("RewardedAds", "RewardedAds :: onAdFailedToLoad : " + i);
        // A failed load unlocks the theme exactly as a completed reward does, so having no ad
        // available does not keep it locked.
        activity.preferences.putString(
                activity.theme.getFull_img_Theme(), "1");
        AppUtils.showToast(activity, "Animation Unlock Successfully", false);
        activity.updateApplyButton();
    }

    @Override
    public void onAdOpened() {
        // skipAds is set both here and in onAdLoading, whichever of the two callbacks arrives
        // first.
        activity.skipAds = true;
        Log.i("RewardedAds", "RewardedAds :: onAdOpened");
    }

    @Override
    public void onAdClosed() {
        Log.i("RewardedAds", "RewardedAds :: onAdClosed");
    }

    @Override
    public void onRewardedAdCompleted() {
        Log.i("RewardedAds", "RewardedAds :: onRewardedAdCompleted");
        activity.preferences.putString(
                activity.theme.getFull_img_Theme(), "1");
        AppUtils.showToast(activity, "Animation Unlock Successfully", false);
        activity.updateApplyButton();
    }

    @Override
    public void onAdLoading() {
        activity.skipAds = true;
        ThemePreviewActivity.showDownloadDialog(activity, "Loading Ad...");
    }
}
