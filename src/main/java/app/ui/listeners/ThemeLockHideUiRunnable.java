/*
 * Runnable that applies immersive full-screen flags to the theme lock activity's decor view. Any
 * exception or error from the window access is swallowed, so a run on a torn-down window has no
 * effect.
 */
package app.ui.listeners;

import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemeLockUIActivity;

public class ThemeLockHideUiRunnable implements Runnable {
    private final ThemeLockUIActivity activity;

    public ThemeLockHideUiRunnable(ThemeLockUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // IMMERSIVE_STICKY makes bars revealed by a swipe transient, and LAYOUT_STABLE with
            // LAYOUT_FULLSCREEN keeps content laid out behind the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    // Hide the status bar while keeping the screen layout the same.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }catch (Exception | Error ignored){

        }
    }
}
