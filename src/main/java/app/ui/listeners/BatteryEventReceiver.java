/*
 * Reacts to battery broadcasts. On power connect, it opens the theme or the animation lock screen
 * according to the stored type. On a battery change, it updates the percentage label, may open the
 * full-charge alarm, and clears the alarm-called flag once the level is below 100. It coordinates
 * through static fields: ActivityHomeScreen.lastReceiverTime debounces connects, and
 * AlarmUIActivity.isAlarmShowing prevents a second alarm screen.
 */
package app.ui.listeners;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationLockUIActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeLockUIActivity;

import java.io.File;

import app.power.PrefsHelper;

/**
 * Shows the charging lock screen when power is connected and the full-charge
 * alarm when the battery reaches 100% while plugged in.
 */
public final class BatteryEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            boolean anim = PrefsHelper.getBoolean(context, "show", true);

            long currentTime = SystemClock.elapsedRealtime();
            // A connect that arrives within 2000 ms of the last accepted one on the
            // elapsed-realtime clock is ignored, as is any connect when "show" is off; for
            // example, 11500 − 10000 = 1500, which is less than 2000, so nothing launches.
            if (currentTime - ActivityHomeScreen.lastReceiverTime < 2000 || !anim) {
                return;
            }
            String packagePath = PrefsHelper.getString(context, "download_path");
            // Nothing launches unless a download path is stored and the file at that path still
            // exists.
            if (TextUtils.isEmpty(packagePath) || !new File(packagePath).exists()) {
                return;
            }

            // The timestamp is stored only after both checks pass, so rejected broadcasts do not
            // restart the 2000 ms window.
            ActivityHomeScreen.lastReceiverTime = SystemClock.elapsedRealtime();

            boolean isScreenLocked = PrefsHelper.getBoolean(context, "lock", false);
            String type = PrefsHelper.getInstance(context).prefs.getString(
                    "type_animation", null);

            // With "lock" off, the screen opens on every accepted connect; with it on, it opens
            // only while the keyguard is showing.
            if (!isScreenLocked) {
                // Only the exact value "THEME" selects the theme screen; a null, empty or any
                // other type falls back to the animation screen.
                if (!TextUtils.isEmpty(type) && type.equals("THEME")) {
                    context.startActivity(new Intent(context.getApplicationContext(),
                            ThemeLockUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context.startActivity(new Intent(context.getApplicationContext(),
                            AnimationLockUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (km.inKeyguardRestrictedInputMode()) {
                    if (!TextUtils.isEmpty(type) && type.equals("THEME")) {
                        context.startActivity(new Intent(context.getApplicationContext(),
                                ThemeLockUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        context.startActivity(new Intent(context.getApplicationContext(),
                                AnimationLockUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int levelValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scaleValue = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scales the level to a percentage using float division; for example, level 45 with
            // scale 50 gives 90.0.
            final float intExtra = (float) (levelValue * 100) / scaleValue;
            // The static label may be null; when it is set, the percentage is truncated, so 89.6
            // is shown as "89%".
            if (AnimationLockUIActivity.batteryPercentageText != null) {
                AnimationLockUIActivity.batteryPercentageText.setText(((int) intExtra) + "%");
            }
            Log.i("BatteryChanged", "BatteryChanged ::: " + intExtra);

            boolean isAlarmCalled = PrefsHelper.getInstance(context).prefs.getBoolean(
                    "full_alarm_called", false);
            Log.i("Alarm Receiver", "Alarm Receiver : intExtra : " + intExtra);
            Log.i("Alarm Receiver", "Alarm Receiver : isAlarmCalled : " + isAlarmCalled);

            if (Animation_Service.instance != null && intExtra >= 100) {
                // registerReceiver with a null receiver returns the sticky battery intent without
                // registering anything; only AC or USB power counts as plugged.
                Intent serviceState = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int plugged = serviceState.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                        plugged == BatteryManager.BATTERY_PLUGGED_USB;

                if (isPlugged && !isAlarmCalled) {
                    // If an alarm screen is already up, the receiver returns without opening
                    // another.
                    if (AlarmUIActivity.isAlarmShowing) {
                        Log.i("Alarm Receiver", "Alarm Receiver : isScreenOpened : " + AlarmUIActivity.isAlarmShowing);
                        return;
                    }
                    boolean alarmActive = PrefsHelper.getInstance(context).prefs.getBoolean(
                            "alarm_active", true);
                    Log.i("Alarm Receiver", "Alarm Receiver : isAlarmActive : " + alarmActive);
                    if (alarmActive) {
                        // The flag is set before starting the activity, so a broadcast arriving
                        // just after this one returns early.
                        AlarmUIActivity.isAlarmShowing = true;
                        Log.i("Alarm Receiver", "Alarm Receiver : isScreenOpened 0 : " + AlarmUIActivity.isAlarmShowing);
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        if (km.inKeyguardRestrictedInputMode()) {
                            context.startActivity(new Intent(context.getApplicationContext(),
                                    AlarmUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            context.startActivity(new Intent(context.getApplicationContext(),
                                    AlarmUIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                }
            }
            // This receiver never sets the flag to true; it clears it once the level drops below
            // 100, which lets the alarm show again on the next full charge.
            if (isAlarmCalled && intExtra < 100) {
                Log.i("Alarm Receiver", "Alarm Receiver : intExtra : " + intExtra + " :: FULL_ALARM_CALLED Reset : " + false);
                SharedPreferences.Editor editor =PrefsHelper.getInstance(context).prefs.edit();
                editor.putBoolean("full_alarm_called", false);
                editor.commit();
            }
        }
    }
}
