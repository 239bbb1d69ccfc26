/*
 * Shared, stateless completion callback for the theme preview's launched review flow; it logs a
 * fixed line whatever the outcome.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ThemeReviewCompleteLogger implements OnCompleteListener<Void> {
    public static final ThemeReviewCompleteLogger INSTANCE =
            new ThemeReviewCompleteLogger();

    @Override
    public final void onComplete(Task<Void> request) {
        Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener");
    }
}
