package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

public class SettingSliderChangeListener implements RatingDialog.RatingDialogBuilder.LowRatingListener {

    /**
     * The activity argument is not kept, and low ratings are ignored.
     */
    public SettingSliderChangeListener(ActivitySetting settingsActivity) {
    }

    @Override
    public void onLowRating(RatingDialog settingsSlider, float rating, boolean fromUser) {

    }
}
