/*
 * Runs the rewarded-ad flow that unlocks an animation in AnimationPreviewActivity. While the ad
 * loads, a progress dialog is shown; once it loads, the dialog is hidden and the rewarded ad is
 * shown. Either a completed reward or a failed load stores "1" under the animation's main image
 * key, shows a toast and refreshes the apply text.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import ads.rewarded.InterstitialAdManager;
import ads.rewarded.RewardedAdManager;
import app.battery.helper.AppUtils;

/**
 * Reward ad listener for animation unlock.
 */
public class AnimationRewardListener implements InterstitialAdManager.AdEventListener {

    public final AnimationPreviewActivity activity;

    public AnimationRewardListener(AnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.i("RewardedAds", "RewardedAds :: onAdLoaded");
        // If the activity is finishing, the loaded ad is not shown, and the progress dialog is
        // left as it is because the return comes before hideProgressDialog.
        if (activity.isFinishing()) return;
        AnimationPreviewActivity.hideProgressDialog(activity);
        RewardedAdManager.showRewardedAd(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AnimationPreviewActivity.hideProgressDialog(activity);
        Log.i("RewardedAds", "RewardedAds :: onAdFailedToLoad : " + i);
        // A failed load unlocks the animation exactly as a completed reward does, so having no ad
        // available does not keep it locked.
        activity.preferences.putString(
                activity.animationPackage.getMain_Image_Animation(), "1");
        AppUtils.showToast(activity, "Animation Unlock Successfully", false);
        activity.updateApplyText();
    }

    @Override
    public void onAdOpened() {
        // finishOnBack is set both here and in onAdLoading, whichever of the two callbacks arrives
        // first.
        activity.finishOnBack = true;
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
                activity.animationPackage.getMain_Image_Animation(), "1");
        AppUtils.showToast(activity, "Animation Unlock Successfully", false);
        activity.updateApplyText();
    }

    @Override
    public void onAdLoading() {
        // Set on both onAdLoading and onAdOpened, whichever callback arrives first.
        activity.finishOnBack = true;
        AnimationPreviewActivity.showProgressDialog(activity, "Loading Ad...");
    }
}
