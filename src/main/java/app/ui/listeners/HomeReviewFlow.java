package app.ui.listeners;

import android.app.Activity;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Handles the outcome of the request made in HomeRatingListener. When h() is true it starts the
 * flow on the stored activity and attaches a logger, a success listener and a failure listener.
 * When h() is false it only logs.
 */
public final class HomeReviewFlow implements f.g.b.d.a.g.a {
    public final ActivityHomeScreen homeScreen;
    public final f.g.b.d.a.e.d_2 reviewManager;
    public final Activity activity;

    public HomeReviewFlow(
            final ActivityHomeScreen homeScreen,
            final f.g.b.d.a.e.d_2 reviewManager,
            final Activity activity) {
        this.homeScreen = homeScreen;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void a(f.g.b.d.a.g.r request) {
        ActivityHomeScreen activityHomeScreen = homeScreen;
        f.g.b.d.a.e.d_2 reviewManager1 = reviewManager;
        Activity activity1= activity;
        // Throws NullPointerException before any branch runs, so no flow is started without a home
        // screen.
        Objects.requireNonNull(activityHomeScreen);

        // — 1) Check if the in-app request succeeded —
        if (!request.h()) {
            Log.i("ReviewManager", "ReviewManager :: onFail");
            return;
        }

        // — 2) Get the ReviewInfo result —
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
        // The cast assumes g() yields an f.g.b.d.a.e.a whenever h() is true; any other type throws
        // ClassCastException here.
        f.g.b.d.a.e.a reviewInfo =
                (f.g.b.d.a.e.a)request.g();

        // — 3) Launch the in-app review flow —
        f.g.b.d.a.g.r<Void> flowTask =
                reviewManager1.a(activity1, reviewInfo);

        // — 4) Log when complete —
        flowTask.c(HomeReviewCompleteLogger.INSTANCE);

        // — 5) Attach success listener via ReviewSuccessListener —
        Executor executor =
                f.g.b.d.a.g.e_2.a;

        // The success and failure listeners share one executor; the completion logger above is
        // attached without one.
        flowTask.e(
                executor,
                new ReviewSuccessListener(activityHomeScreen)
        );

        // — 6) Attach failure listener via ReviewFailureListener —
        flowTask.d(
                executor,
                new ReviewFailureListener(activityHomeScreen)
        );
    }

}
