/*
 * Handles interstitial ad events for AnimationPreviewActivity. Whether the ad loads or fails to
 * load, it closes the activity's apply dialog if one exists and then shows the info dialog. A
 * failed load or a closed ad also detaches the listener through removeAdListener.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import ads.rewarded.InterstitialAdManager;

/**
 * Ad listener for AnimationPreviewActivity that dismisses the apply dialog
 * and shows the info dialog.
 */
public class AnimationAdCallback implements InterstitialAdManager.AdEventListener {

    public final AnimationPreviewActivity activity;

    public AnimationAdCallback(AnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.applyDialog != null) {
            activity.applyDialog.dismiss();
        }
        AnimationPreviewActivity.showInfoDialog(activity);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        if (activity.applyDialog != null) {
            activity.applyDialog.dismiss();
        }
        // The listener is detached before the info dialog opens, so a failed load leaves nothing
        // attached; after a successful load it stays attached until onAdClosed.
        activity.removeAdListener();
        AnimationPreviewActivity.showInfoDialog(activity);
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdClosed() {
        activity.removeAdListener();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onRewardedAdCompleted() {
    }
}
