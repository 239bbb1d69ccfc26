package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

public class SettingSliderTouchListener implements RatingDialog.RatingDialogBuilder.HighRatingListener {

    /**
     * The activity argument is not kept; a high rating opens the dialog's store link.
     */
    public SettingSliderTouchListener(ActivitySetting settingsActivity) {
    }

    @Override
    public void onHighRating(RatingDialog settingsSlider, float rating, boolean fromUser) {
        new RatingPlayStoreListener(settingsSlider).onHighRating(settingsSlider, rating, fromUser);

    }
}
