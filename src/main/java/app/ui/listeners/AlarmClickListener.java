/*
 * Click handler that passes the activity it was built with to the static
 * AlarmUIActivity.closeAlarm each time the attached view is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity;

public class AlarmClickListener implements View.OnClickListener {

    public final AlarmUIActivity activity;

    public AlarmClickListener(AlarmUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlarmUIActivity.closeAlarm(activity);
    }
}
