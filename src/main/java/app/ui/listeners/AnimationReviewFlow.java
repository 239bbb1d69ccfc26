package app.ui.listeners;

import android.app.Activity;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Does the same as HomeReviewFlow but attaches the animation-preview listeners. When isSuccessful() is false
 * it only logs.
 */
public final class AnimationReviewFlow implements OnCompleteListener<ReviewInfo> {
    public final AnimationPreviewActivity activity;
    public final ReviewManager reviewManager;
    public final Activity hostActivity;

    public AnimationReviewFlow(
            final AnimationPreviewActivity activity,
            final ReviewManager reviewManager,
            final Activity hostActivity) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        // Throws before any branch runs if no preview activity was supplied.
        Objects.requireNonNull(activity);
        if (request.isSuccessful()) {
            Log.i("ReviewManager", "ReviewManager :: onSuccess");
            Object result = request.getResult();
            // The cast assumes getResult() yields a ReviewInfo whenever isSuccessful() is true; any other type
            // throws ClassCastException.
            ReviewInfo reviewInfo = (ReviewInfo) result;
            // hostActivity runs the flow, while activity only feeds the listeners.
            Task<Void> flow = reviewManager.launchReviewFlow(hostActivity, reviewInfo);
            flow.addOnCompleteListener(AnimationReviewCompleteLogger.INSTANCE);
            Executor executor = TaskExecutors.MAIN_THREAD;
            flow.addOnSuccessListener(executor, new AnimationReviewSuccessListener(activity));

            flow.addOnFailureListener(executor, new AnimationReviewFailureListener(activity));
        } else {
            Log.i("ReviewManager", "ReviewManager :: onFail");
        }
    }
}
