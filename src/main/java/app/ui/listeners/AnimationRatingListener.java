package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

import app.power.PrefsHelper;

public class AnimationRatingListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public final AnimationPreviewActivity activity;

    public AnimationRatingListener(AnimationPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean isHighRating) {
        // Marked as reviewed before the request, so prompting stays off even if the review flow
        // later fails.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");

        f.g.b.d.a.e.d_2 manager = f.g.b.c.a.q(this.activity);
        f.g.b.d.a.g.r request = manager.b();
        // The preview activity serves as both the listener owner and the host of the flow.
        request.c(new AnimationReviewFlow(this.activity, manager, this.activity));
    }
}
