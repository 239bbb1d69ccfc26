/*
 * Listener for a RatingDialog's low-rating callback, built with the settings screen; neither the
 * constructor nor onLowRating keeps or changes any state.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

public class SettingsLowRatingListener implements RatingDialog.RatingDialogBuilder.LowRatingListener {

    public SettingsLowRatingListener(ActivitySetting settingsActivity) {
    }

    @Override
    public void onLowRating(RatingDialog ratingDialog, float rating, boolean fromUser) {

    }
}
