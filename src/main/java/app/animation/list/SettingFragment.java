package app.animation.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.calvetec.charging.cartoon.theme.animation.R;

import app.power.PrefsHelper;

/**
 * Third tab of the home screen. Its switch shows the full-battery alarm setting "alarm_active"
 * (on unless saved off), and AlarmSwitchListener saves each change.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        CompoundButton alarmSwitch = view.findViewById(R.id.switch_alarm);
        // Defaults to true, so the switch shows on until the user has turned the alarm off once.
        alarmSwitch.setChecked(PrefsHelper.getBoolean(getActivity(), "alarm_active", true));
        // The listener is attached after setChecked, so the initial state is not saved back as a
        // change.
        alarmSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this));
        return view;
    }
}
