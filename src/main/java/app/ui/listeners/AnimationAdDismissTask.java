/*
 * Runnable that closes AnimationPreviewActivity's apply dialog, if one exists, and then shows the
 * info dialog, taking the same two steps AnimationAdCallback takes when an ad loads.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

/**
 * Dismisses the apply dialog and shows the info dialog.
 */
public class AnimationAdDismissTask implements Runnable {

    public final AnimationPreviewActivity activity;

    public AnimationAdDismissTask(AnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.applyDialog != null) {
            activity.applyDialog.dismiss();
        }
        AnimationPreviewActivity.showInfoDialog(activity);
    }
}
