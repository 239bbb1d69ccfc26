/*
 * Click listener that logs a "Classic Themes" event and opens ThemeListingTypeWiseActivity for
 * theme type "type1". The listing's title comes from the Classic_Themes string. The launch is
 * handed to InterstitialAdManager.startActivityAndFinish together with the preview activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeListingTypeWiseActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import ads.rewarded.InterstitialAdManager;

public class TypeOneMoreClickListener implements View.OnClickListener {
    private final ThemePreviewActivity activity;

    public TypeOneMoreClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        UltraChargingAnimationApplication.logFlurryEvent("New More Theme", "Action", "Classic Themes");
        Intent intent = new Intent(activity, ThemeListingTypeWiseActivity.class);
        // The listing activity receives both extras: "theme_type" picks the group and "theme_name"
        // carries the display title.
        intent.putExtra("theme_type", "type1");
        intent.putExtra("theme_name", activity.getString(R.string.Classic_Themes));

        InterstitialAdManager.startActivityAndFinish(activity, intent, true, false);
    }
}
