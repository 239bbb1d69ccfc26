/*
 * Click handler on the animation preview that either prompts for a rating or, when no prompt is
 * due, shows an interstitial ad after an apply. Three preference values and the static
 * ActivityHomeScreen.reviewShown flag choose the branch, and show_in_app_review picks between the
 * Play in-app review and a custom RatingDialog. After a prompt, reviewShown blocks further prompts
 * while it stays true. set_animation_review, which the rating and feedback listeners write, blocks
 * prompts through stored preferences.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import ads.rewarded.InterstitialAdManager;

public class RatingPromptClickListener implements View.OnClickListener {

    public final AnimationPreviewActivity activity;

    public RatingPromptClickListener(AnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this.activity);
        String str_show_Rate_Dialog = prefsHelper.prefs.getString("need_to_show_rating_dialog_after_set", null);
        String str_set_animation_review = prefsHelper.prefs.getString("set_animation_review", null);

        // Prompting needs all of these: reviewShown false, need_to_show_rating_dialog_after_set
        // exactly "1", and set_animation_review null or empty. For example, "1" with no review
        // flag prompts, while a review flag of "true" falls to the ad branch. The isEmpty check
        // runs before equals so that a null value never reaches equals.
        if (!ActivityHomeScreen.reviewShown && !TextUtils.isEmpty(str_show_Rate_Dialog) && str_show_Rate_Dialog.equals("1") && TextUtils.isEmpty(str_set_animation_review)) {
            String show_in_app_review = PrefsHelper.getInstance(activity).prefs.getString("show_in_app_review", null);
            // Any value other than "1", including null or blank, falls back to the custom dialog.
            if (!AppUtils.isBlank(show_in_app_review) && show_in_app_review.equals("1")) {
                // Open Google review
                ReviewManager manager = ReviewManagerFactory.create(this.activity);

                Task<ReviewInfo> request = manager.requestReviewFlow();
                // AnimationReviewFlow launches the review only if this request succeeds; if it
                // fails, only a log line results and no dialog appears.
                request.addOnCompleteListener(new AnimationReviewFlow(this.activity, manager, this.activity));
            } else {
                // Open dialog box
                RatingDialog.RatingDialogBuilder ratingDialogBuilder = new RatingDialog.RatingDialogBuilder(activity);
                ratingDialogBuilder.sessionLimit = 1;
                ratingDialogBuilder.ratingThreshold = 4.0f;
                ratingDialogBuilder.progressColor = R.color.bg_color;
                ratingDialogBuilder.laterText = "Maybe Later";
                ratingDialogBuilder.positiveColor = R.color.black;
                ratingDialogBuilder.negativeColor = R.color.black;
                ratingDialogBuilder.feedbackTitleText = "Submit Feedback";
                ratingDialogBuilder.feedbackHint = "Tell us where we can improve";
                ratingDialogBuilder.submitText = "Submit";
                ratingDialogBuilder.cancelText = "Cancel";
                ratingDialogBuilder.playStoreUrl = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
                // Both listeners write set_animation_review, so either feedback or a high rating
                // (judged against the 4.0 threshold set above) ends future prompting from this
                // handler.
                ratingDialogBuilder.feedbackListener = new AnimationFeedbackListener(this.activity);
                ratingDialogBuilder.highRatingListener = new AnimationRatingListener(this.activity);
                ratingDialogBuilder.create().show();
            }

            // Both flags are set in both branches as soon as a prompt is started, even if the user
            // dismisses it, so the prompt does not repeat while reviewShown holds.
            ActivityHomeScreen.reviewShown = true;
            ActivityHomeScreen.reviewPending = false;
        } else if ( !activity.finishOnBack && activity.applyRequested ) {
            InterstitialAdManager.resetCounters();
            InterstitialAdManager.getInstance().showAd(activity, null, true, true);
            // Clearing applyRequested stops a second click from showing another ad for the same
            // apply.
            activity.applyRequested = false;
        }
    }
}
