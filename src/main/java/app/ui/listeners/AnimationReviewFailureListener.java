/*
 * Failure callback for the launched animation review flow; it logs a message and prints the stack
 * trace, and it does not keep the activity passed to its constructor.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class AnimationReviewFailureListener implements OnFailureListener {
    public AnimationReviewFailureListener(AnimationPreviewActivity activity) {

    }
    @Override
    public void onFailure(Exception e) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
