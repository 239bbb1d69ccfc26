/*
 * Theme-preview version of the high-rating handler. It records the review in preferences and
 * requests review info from the Play review API. The outcome goes to InAppReviewCompleteListener,
 * which launches the review and attaches the theme-specific logger, success and failure listeners.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.power.PrefsHelper;

public class ThemeRatingListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public final ThemePreviewActivity activity;

    public ThemeRatingListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean isHighRating) {
        // Stored before the request, so a failed or unlaunched review still counts as given for
        // the shared prompt check.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");

        ReviewManager manager = ReviewManagerFactory.create(this.activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new InAppReviewCompleteListener(this.activity, manager, this.activity));
    }
}
