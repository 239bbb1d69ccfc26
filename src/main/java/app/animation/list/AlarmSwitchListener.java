/*
 * Stores the alarm switch state in the shared preferences as the boolean "alarm_active", with
 * checked written as true and unchecked as false. Each change is saved with commit, so the value
 * is written synchronously before the handler returns.
 */
package app.animation.list;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.power.PrefsHelper;

public class AlarmSwitchListener
 implements CompoundButton.OnCheckedChangeListener {
 public final SettingFragment owner;

 public AlarmSwitchListener(SettingFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  if (isChecked) {
   SharedPreferences.Editor editor = PrefsHelper.getInstance(owner.getActivity()).prefs.edit();
   editor.putBoolean("alarm_active", true);
   editor.commit();
  } else {
   SharedPreferences.Editor editor1 = PrefsHelper.getInstance(owner.getActivity()).prefs.edit();
   editor1.putBoolean("alarm_active", false);
   editor1.commit();
  }
 }
}
