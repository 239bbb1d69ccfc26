/*
 * Click handler for the watch-ad button in a dialog on the animation preview. It closes the
 * dialog, then, if the activity is not finishing and a network is available, loads a rewarded ad
 * whose reward AnimationRewardListener handles; without a network it shows a toast instead.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import app.battery.helper.AppUtils;
import ads.rewarded.RewardedAdManager;

public class AnimationWatchAdClickListener implements View.OnClickListener {

    public final AnimationPreviewActivity activity;
    public final Dialog dialog;

    public AnimationWatchAdClickListener(AnimationPreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when the activity is finishing and
        // nothing else happens.
        dialog.dismiss();
        if (!activity.isFinishing()) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                AppUtils.showToast(activity, "No internet connection. Please try again later", false);
            } else {
                RewardedAdManager.getInstance(activity).loadRewardedAd(activity, new AnimationRewardListener(activity));
            }
        }
    }
}
