/*
 * Opens the type-wise theme listing for the popular themes group on tap: it logs the tap, builds
 * an intent carrying the group key and a localized title, and hands it to InterstitialAdManager to
 * start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ads.rewarded.InterstitialAdManager;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeListingTypeWiseActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

public class TypeTwoMoreClickListener implements View.OnClickListener {

    public final ThemePreviewActivity activity;

    public TypeTwoMoreClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UltraChargingAnimationApplication.logFlurryEvent("New More Theme", "Action", "Popular Themes");
        Intent intent = new Intent(activity, ThemeListingTypeWiseActivity.class);
        // The group key type2 and the title from string resources travel as the string extras
        // theme_type and theme_name.
        intent.putExtra("theme_type", "type2");
        intent.putExtra("theme_name", activity.getString(R.string.Popular_Themes));
        // Starting the listing is delegated to InterstitialAdManager rather than done directly on
        // the activity.
        InterstitialAdManager.startActivityAndFinish(activity, intent, true, false);
    }
}
