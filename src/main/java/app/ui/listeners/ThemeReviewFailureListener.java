package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

public class ThemeReviewFailureListener implements f.g.b.d.a.g.b {
    /**
     * The activity argument is ignored; a failure is only logged together with its stack trace.
     */
    public ThemeReviewFailureListener(ThemePreviewActivity activity) {

    }
    @Override
    public void onFailure(Exception e) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        e.printStackTrace();
    }
}
