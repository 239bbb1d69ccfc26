/*
 * Listener for a RatingDialog's high-rating callback, built with the settings screen; neither the
 * constructor nor onHighRating keeps or changes any state.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

public class SettingsHighRatingListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    public SettingsHighRatingListener(ActivitySetting settingsActivity) {
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean fromUser) {

    }
}
