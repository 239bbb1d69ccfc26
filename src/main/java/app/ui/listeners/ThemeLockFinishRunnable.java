/*
 * Runnable that ends the theme lock screen. If the activity is not already finishing, it releases
 * the activity's media player when one exists and then calls finish.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemeLockUIActivity;

public class ThemeLockFinishRunnable implements Runnable {
    private final ThemeLockUIActivity activity;

    public ThemeLockFinishRunnable(ThemeLockUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()){
            Log.d("clickAnim", "single");
            MediaPlayer mediaPlayer = activity.mediaPlayer;
            // A null player is skipped, so finishing still happens when no sound was set up.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            activity.finish();
        }
    }
}
