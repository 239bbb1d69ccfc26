/*
 * Stateless completion callback for the launched animation review flow; its one shared INSTANCE
 * only writes a log line, whether the task succeeded or failed.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AnimationReviewCompleteLogger implements OnCompleteListener<Void> {
    public static final AnimationReviewCompleteLogger INSTANCE =
            new AnimationReviewCompleteLogger();

    @Override
    public final void onComplete(Task<Void> request) {
        Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener");
    }
}
