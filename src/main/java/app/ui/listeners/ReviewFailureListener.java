/*
 * Handles a failed review task from the home screen by logging a fixed message and printing the
 * exception's stack trace; no retry or user-visible message follows.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    public ReviewFailureListener(ActivityHomeScreen activity) {
    }

    @Override
    public void onFailure(Exception exception) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        exception.printStackTrace();
    }
}
