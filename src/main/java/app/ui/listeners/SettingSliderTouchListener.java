package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

public class SettingSliderTouchListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    /**
     * The activity argument is not kept, and high ratings are ignored.
     */
    public SettingSliderTouchListener(ActivitySetting settingsActivity) {
    }

    @Override
    public void onHighRating(RatingDialog settingsSlider, float rating, boolean fromUser) {

    }
}
