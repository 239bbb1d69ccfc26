/*
 * Runs once the lock-screen activity is ready. It starts video playback from the activity's
 * download path, may schedule the activity to be released and finished after a number of seconds,
 * and installs a tap handler on the main layout. An exception in any of these steps is logged and
 * swallowed, so the steps that already ran stay in effect.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationLockUIActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import app.ui.click.DoubleClickListener;

public class AnimationLockRunnable implements Runnable {
    public final AnimationLockUIActivity activity;
    public AnimationLockRunnable(AnimationLockUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // activity.duration is taken as seconds and multiplied by 1000 to get milliseconds; for
        // example 5 becomes a 5000 ms delay.
        final int durationMultiplier = 1000;

        try {
            if (activity.isFinishing()) {
                return;
            }
            activity.playVideo("" + activity.downloadPath);

            int finalCounter = activity.duration;

            // A duration of -1 means no timed close, so the animation stays up until the user
            // taps.
            if (finalCounter != -1) {
                UltraChargingAnimationApplication.handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The delayed task checks isFinishing again because a tap may have
                                // closed the activity before the timer fires.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                AnimationLockUIActivity.releaseAndFinish(activity);
                            }
                        }, (durationMultiplier * finalCounter));
            }

            // A closing value of 1 makes a single tap release and finish the activity; any other
            // value hands taps to DoubleClickListener.
            if (activity.closing == 1) {
                activity.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        AnimationLockUIActivity.releaseAndFinish(activity);
                    }
                });
            } else {
                activity.mainLayout.setOnClickListener(new DoubleClickListener(activity));
            }
        } catch (Exception e) {
            Log.e("TAG", "Error : " + e.toString());
        }
    }
}
