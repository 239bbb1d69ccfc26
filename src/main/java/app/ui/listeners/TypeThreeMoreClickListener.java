/*
 * Button handler on a theme preview that logs an analytics event and opens
 * ThemeListingTypeWiseActivity with the type key "type3" and the Premium_Themes string as its
 * name.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeListingTypeWiseActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import ads.rewarded.InterstitialAdManager;

public class TypeThreeMoreClickListener implements View.OnClickListener {

    public final ThemePreviewActivity activity;

    public TypeThreeMoreClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UltraChargingAnimationApplication.logFlurryEvent("New More Theme", "Action", "Premium Themes");

        Intent intent = new Intent(activity, ThemeListingTypeWiseActivity.class);
        // The extras carry the group key and a display title taken from resources, so the title
        // follows the app's locale.
        intent.putExtra("theme_type", "type3");
        intent.putExtra("theme_name", activity.getString(R.string.Premium_Themes));
        // Navigation goes through InterstitialAdManager.startActivityAndFinish rather than a plain
        // startActivity, with the flags true and false passed as they stand.
        InterstitialAdManager.startActivityAndFinish(activity, intent, true, false);
    }
}
