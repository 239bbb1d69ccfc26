/*
 * Records a completed review task by saving the string "true" under set_animation_review in
 * preferences, then logs the success. The result object is ignored, so every successful task
 * stores the same flag.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import app.power.PrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;

public class ReviewSuccessListener implements OnSuccessListener<Object> {
    public final ActivityHomeScreen activity;

    public ReviewSuccessListener(ActivityHomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        PrefsHelper.putString(activity, "set_animation_review", "true");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
