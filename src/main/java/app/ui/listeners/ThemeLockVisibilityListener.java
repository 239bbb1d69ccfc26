/*
 * System UI visibility listener for the theme lock activity. Whenever the full-screen flag is
 * cleared, it schedules a ThemeLockHideUiRunnable to reapply the immersive flags.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemeLockUIActivity;

public class ThemeLockVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final ThemeLockUIActivity activity;

    public ThemeLockVisibilityListener(ThemeLockUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // When the UI leaves full screen, hide it again after a second.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The no-argument Handler binds to the calling thread's looper, so the runnable is
            // posted back onto that same thread.
            new Handler().postDelayed(new ThemeLockHideUiRunnable(activity), 1000);
        }

    }
}
