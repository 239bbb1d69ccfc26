/*
 * Success callback for the launched animation review flow, which AnimationReviewFlow registers on
 * the main-thread executor.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.power.PrefsHelper;

public class AnimationReviewSuccessListener implements OnSuccessListener<Object> {
    public final AnimationPreviewActivity activity;

    public AnimationReviewSuccessListener(AnimationPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object result) {
        // Records the review in preferences so RatingPromptClickListener stops offering the
        // prompt; the result object itself is ignored.
        PrefsHelper.putString(activity, "set_animation_review", "true");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
