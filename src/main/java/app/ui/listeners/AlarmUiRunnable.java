/*
 * Runnable that, when run, calls AlarmUIActivity.closeAlarm with the activity it was constructed
 * with.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity;

public class AlarmUiRunnable implements Runnable {
    private final AlarmUIActivity activity;

    public AlarmUiRunnable(AlarmUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmUIActivity.closeAlarm(activity);
    }
}
