package app.ui.listeners;

import android.app.Activity;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Handles the outcome of the request made in HomeRatingListener. When isSuccessful() is true it starts the
 * flow on the stored activity and attaches a logger, a success listener and a failure listener.
 * When isSuccessful() is false it only logs.
 */
public final class HomeReviewFlow implements OnCompleteListener<ReviewInfo> {
    public final ActivityHomeScreen homeScreen;
    public final ReviewManager reviewManager;
    public final Activity activity;

    public HomeReviewFlow(
            final ActivityHomeScreen homeScreen,
            final ReviewManager reviewManager,
            final Activity activity) {
        this.homeScreen = homeScreen;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> request) {
        // Throws NullPointerException before any branch runs, so no flow is started without a home
        // screen.
        Objects.requireNonNull(homeScreen);

        // — 1) Check if the in-app request succeeded —
        if (!request.isSuccessful()) {
            Log.i("ReviewManager", "ReviewManager :: onFail");
            return;
        }

        // — 2) Get the ReviewInfo result —
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
        // The cast assumes getResult() yields a ReviewInfo whenever isSuccessful() is true; any other type throws
        // ClassCastException here.
        ReviewInfo reviewInfo =
                (ReviewInfo)request.getResult();

        // — 3) Launch the in-app review flow —
        Task<Void> flowTask =
                reviewManager.launchReviewFlow(activity, reviewInfo);

        // — 4) Log when complete —
        flowTask.addOnCompleteListener(HomeReviewCompleteLogger.INSTANCE);

        // — 5) Attach success listener via ReviewSuccessListener —
        Executor executor =
                TaskExecutors.MAIN_THREAD;

        // The success and failure listeners share one executor; the completion logger above is
        // attached without one.
        flowTask.addOnSuccessListener(
                executor,
                new ReviewSuccessListener(homeScreen)
        );

        // — 6) Attach failure listener via ReviewFailureListener —
        flowTask.addOnFailureListener(
                executor,
                new ReviewFailureListener(homeScreen)
        );
    }

}
