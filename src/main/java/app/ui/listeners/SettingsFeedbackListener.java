/*
 * Receives the text submitted from the settings screen's rating dialog, sends it as a
 * user_feedback analytics event, and shows a short thank-you toast on the settings activity.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

public class SettingsFeedbackListener implements RatingDialog.RatingDialogBuilder.FeedbackListener {
    public final ActivitySetting settingsActivity;

    public SettingsFeedbackListener(ActivitySetting settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {


        // String concatenation turns a null feedback into the text "null" instead of throwing.
        UltraChargingAnimationApplication.logFlurryEvent("user_feedback", "feedback", "" + feedback);
        Toast.makeText(settingsActivity, "Thanks For Feedback", Toast.LENGTH_SHORT).show();
    }
}
