package app.ui.listeners;

import android.util.Log;

/**
 * Shared stateless instance that only logs, whatever the request outcome.
 */
public final class ThemeReviewCompleteLogger implements f.g.b.d.a.g.a {
    public static final ThemeReviewCompleteLogger INSTANCE =
            new ThemeReviewCompleteLogger();

    @Override
    public final void a(f.g.b.d.a.g.r request) {
        Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener");
    }
}
