/*
 * Success callback for the theme preview's launched review flow, which InAppReviewCompleteListener
 * registers on the main-thread executor.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.power.PrefsHelper;

public class ThemeReviewSuccessListener implements OnSuccessListener<Object> {
    public final ThemePreviewActivity activity;

    public ThemeReviewSuccessListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        // Marks the review in preferences under the key the animation screens also use; the result
        // object is ignored.
        PrefsHelper.putString(activity, "set_animation_review", "true");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
