/*
 * Click handler that opens ThemePreviewActivity for the theme chosen when the listener was built.
 * The theme is sent as a Serializable extra under "theme", and the launch is handed to
 * InterstitialAdManager.
 */
package app.battery.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

import ads.rewarded.InterstitialAdManager;

public final class ThemePreviewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Package_Theme theme;

    public ThemePreviewClickListener(Activity activity, Package_Theme selectedTheme) {
        this.activity = activity;
        this.theme = selectedTheme;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ThemePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The key "theme" must match what the preview screen reads, and the theme goes through
        // serialization on the way.
        bundle.putSerializable("theme", theme);
        intent.putExtras(bundle);
        // The activity is launched by InterstitialAdManager.startActivityAndFinish, not directly
        // by this listener.
        InterstitialAdManager.startActivityAndFinish(activity, intent, true, false);
    }
}
