package app.ui.listeners;

import android.util.Log;

/**
 * Shared stateless instance that only logs, whatever the request outcome.
 */
public final class HomeReviewCompleteLogger implements f.g.b.d.a.g.a {
    public static final HomeReviewCompleteLogger INSTANCE =
            new HomeReviewCompleteLogger();

    @Override
    public final void a(f.g.b.d.a.g.r request) {
        Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener");
    }
}
