/*
 * Handles a high rating from the home screen's rating dialog. It marks the review as given and
 * asks the Play review API for review info. HomeReviewFlow then launches the review and attaches
 * its logging, success and failure listeners.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import app.power.PrefsHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class HomeRatingListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public final ActivityHomeScreen activity;

    public HomeRatingListener(ActivityHomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean isHighRating) {
        // Written before the asynchronous request, so the flag is set even if the review never
        // launches.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");
        ReviewManager manager = ReviewManagerFactory.create(this.activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new HomeReviewFlow(this.activity, manager, this.activity));
    }
}
