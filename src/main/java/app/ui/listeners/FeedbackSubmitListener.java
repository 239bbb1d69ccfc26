/*
 * Theme-preview counterpart of AnimationFeedbackListener; it marks the review as done and sends
 * the submitted text as an analytics event.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import app.power.PrefsHelper;

public class FeedbackSubmitListener implements RatingDialog.RatingDialogBuilder.FeedbackListener {

    public final ThemePreviewActivity activity;

    public FeedbackSubmitListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {
        // The set_animation_review key is shared with the animation screens, so feedback given
        // here also stops RatingPromptClickListener's prompt.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");
        UltraChargingAnimationApplication.logFlurryEvent("user_feedback", "feedback", ""+feedback);
    }
}
