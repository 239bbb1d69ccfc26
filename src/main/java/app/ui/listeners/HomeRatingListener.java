package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import app.power.PrefsHelper;

public class HomeRatingListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public final ActivityHomeScreen activity;

    public HomeRatingListener(ActivityHomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean isHighRating) {
        // Marked as reviewed before the request, so prompting stays off even if the flow fails.
        PrefsHelper.putString(this.activity, "set_animation_review", "true");
        f.g.b.d.a.e.d_2 manager = f.g.b.c.a.q(this.activity);
        f.g.b.d.a.g.r request = manager.b();
        // The home screen serves as both the listener owner and the host of the flow.
        request.c(new HomeReviewFlow(this.activity, manager, this.activity));
    }
}
