/*
 * Handles feedback submitted from the home screen's rating dialog by storing the string "true"
 * under set_animation_review and sending the text as a "user_feedback" analytics event.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import app.power.PrefsHelper;

/**
 * Marks the review as given and logs the submitted feedback.
 */
public class FeedbackListener implements RatingDialog.RatingDialogBuilder.FeedbackListener {

    public final ActivityHomeScreen homeScreen;

    public FeedbackListener(ActivityHomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onFeedbackSubmitted(String value) {
        PrefsHelper.putString(homeScreen, "set_animation_review", "true");
        // Appending "" turns a null value into the text "null" rather than passing null.
        UltraChargingAnimationApplication.logFlurryEvent(
                "user_feedback", "feedback", value + "");
    }
}
