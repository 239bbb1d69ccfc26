package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

import app.power.PrefsHelper;

public class FeedbackCancelListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public final ThemePreviewActivity activity;

    public FeedbackCancelListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean isHighRating) {
        // Marked as reviewed before the request, so prompting stays off even if the review flow
        // later fails.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");

        f.g.b.d.a.e.d_2 manager = f.g.b.c.a.q(this.activity);
        f.g.b.d.a.g.r request = manager.b();
        // The theme preview activity serves as both the listener owner and the host of the flow.
        request.c(new InAppReviewCompleteListener(this.activity, manager, this.activity));
    }
}
