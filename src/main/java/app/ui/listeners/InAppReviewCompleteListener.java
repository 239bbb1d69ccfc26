package app.ui.listeners;

import android.app.Activity;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Does the same as HomeReviewFlow but attaches the theme-preview listeners. When h() is false it
 * only logs.
 */
public final class InAppReviewCompleteListener implements f.g.b.d.a.g.a {
    public final ThemePreviewActivity activity;
    public final f.g.b.d.a.e.d_2 reviewManager;
    public final Activity activity2;

    public InAppReviewCompleteListener(
            final ThemePreviewActivity activity,
            final f.g.b.d.a.e.d_2 reviewManager,
            final Activity activity2) {
        this.activity = activity;
        this.reviewManager = reviewManager;
        this.activity2 = activity2;
    }

    @Override
    public final void a(f.g.b.d.a.g.r request) {
        ThemePreviewActivity activity = this.activity;
        f.g.b.d.a.e.d_2 reviewManager = this.reviewManager;
        Activity activity2 = this.activity2;
        // Throws before any branch runs if no theme preview activity was supplied.
        Objects.requireNonNull(activity);
        if (request.h()) {
            Log.i("ReviewManager", "ReviewManager :: onSuccess");
            Object result = request.g();
            // The cast assumes g() yields an f.g.b.d.a.e.a whenever h() is true; any other type
            // throws ClassCastException.
            f.g.b.d.a.e.a reviewInfo = (f.g.b.d.a.e.a) result;
            // activity2 hosts the flow, while activity only feeds the listeners.
            f.g.b.d.a.g.r<Void> flow = reviewManager.a(activity2, reviewInfo);
            flow.c(ThemeReviewCompleteLogger.INSTANCE);
            Executor executor = f.g.b.d.a.g.e_2.a;
            flow.e(executor, new ThemeReviewSuccessListener(activity));

            flow.d(executor, new ThemeReviewFailureListener(activity));
        } else {
            Log.i("ReviewManager", "ReviewManager :: onFail");
        }
    }
}
