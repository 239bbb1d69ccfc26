/*
 * Shows a full-screen alarm over the lock screen with the battery percentage and an optional
 * looping sound, and lets it be closed by a tap gesture, an optional delayed runnable or
 * unplugging the charger. onCreate reads its settings through PrefsHelper, builds the views and
 * playback, picks the click listener from the "closing" setting and registers a power-disconnect
 * receiver. onDestroy clears the static flag, releases the player and unregisters the receiver.
 * closeAlarm and onDoubleClick both release the player before calling finish.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import app.ui.listeners.AlarmClickListener;
import app.ui.listeners.AlarmUiRunnable;
import app.ui.click.ClickCallback;
import app.ui.click.DoubleClickListener;
import app.power.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen alarm activity
 * Shows when device is fully charged
 */
public class AlarmUIActivity extends AppCompatActivity implements ClickCallback {
    public TextView percentageText;
    public RelativeLayout mainLayout;
    public LinearLayout batteryLayout;
    public MediaPlayer mediaPlayer;
    public ImageView clickImage;
    /**
     * Seconds before the delayed runnable fires. The default of 5 applies, and -1 means nothing is
     * posted.
     */
    public int duration;
    public boolean showPercentage;
    public boolean soundEnabled;
    /**
     * Sound plays only while this stays at its default of -1.
     */
    public int customType;
    /**
     * A value of 1 selects AlarmClickListener. Any other value, including the default 0, selects
     * DoubleClickListener.
     */
    public int closingType;
    public BroadcastReceiver powerReceiver;
    /**
     * Static, so code without an instance can read it: true from onCreate until this activity's
     * onDestroy.
     */
    public static boolean isAlarmShowing;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlarmShowing = true;
        
        // Set fullscreen immersive mode
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Lets the window appear above the keyguard and turn the display on, so the alarm is
        // visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
        Log.i("call_animation2", "call_animation2");
        setContentView(R.layout.alarm_ui_activity);
        
        ImageView animationImage = (ImageView) findViewById(R.id.imv_anim);
        RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        percentageText = (TextView) findViewById(R.id.tv_percentage);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        clickImage = (ImageView) findViewById(R.id.imv_click);
        batteryLayout = (LinearLayout) findViewById(R.id.ll_battery);
        
        // Load preferences
        duration = PrefsHelper.getInt(this, "duration", 5);
        showPercentage = PrefsHelper.getBoolean(this, "per", true);
        closingType = PrefsHelper.getInt(this, "closing", 0);
        PrefsHelper.getBoolean(this, "lock", false);
        soundEnabled = PrefsHelper.getBoolean(this, "sound", true);
        customType = PrefsHelper.getInt(this, "custom", -1);
        
        // Log analytics event
        UltraChargingAnimationApplication.logFlurryEvent("AlarmScreen", "Action", "Open");
        
        // Show/hide battery percentage
        if (showPercentage) {
            batteryLayout.setVisibility(View.VISIBLE);
        } else {
            batteryLayout.setVisibility(View.GONE);
        }
        
        // Set battery percentage
        int batteryLevel = ActivityHomeScreen.getBatteryLevel(this);
        percentageText.setText(batteryLevel + "%");
        
        // Play alarm sound
        if (soundEnabled && customType == -1) {
            // Looping keeps the tune going until a close path or onDestroy releases the player.
            // mediaPlayer stays null when sound is off or a custom type is set, which is why every
            // release is null-checked.
            mediaPlayer = MediaPlayer.create(this, R.raw.tune_charging_completed);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        
        // Auto-close after duration
        if (duration != -1) {
            // The delay is in milliseconds, so the default of 5 gives 5 * 1000 = 5000 ms.
            new Handler().postDelayed(new AlarmUiRunnable(this), duration * 1000);
        }
        
        // Click handler based on closing type
        if (closingType == 1) {
            mainLayout.setOnClickListener(new AlarmClickListener(this));
        } else {
            // Passes this as the ClickCallback, so taps are reported back through onSingleClick
            // and onDoubleClick below.
            mainLayout.setOnClickListener(new DoubleClickListener(this));
        }
        
        // Close on power disconnect
        powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on every ACTION_POWER_DISCONNECTED broadcast once the receiver is
                // registered at the end of onCreate.
                closeAlarm(AlarmUIActivity.this);
            }
        };
        
        // Set flag that alarm was shown
        SharedPreferences.Editor editor = PrefsHelper.getInstance(this).prefs.edit();
        editor.putBoolean("full_alarm_called", true);
        // commit writes synchronously, so the "full_alarm_called" flag is stored before onCreate
        // goes on.
        editor.commit();
        
        // Register power disconnect receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerReceiver, filter);
    }
    
    /**
     * Close alarm and release resources
     */
    public static void closeAlarm(AlarmUIActivity activity) {
        // Static helper used by the power receiver. It releases the player and finishes, and
        // onDestroy then does the rest of the cleanup.
        android.util.Log.d("clickAnim", "single");
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
        }
        activity.finish();
    }
    
    @Override
    public void onDestroy() {
        // Unregistering here stops disconnect broadcasts from reaching a finished activity.
        isAlarmShowing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
        }
        super.onDestroy();
    }
    
    @Override
    public void onDoubleClick(View view) {
        // Same release-then-finish sequence as closeAlarm.
        android.util.Log.d("clickAnim", "single");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        finish();
        android.util.Log.d("clickAnim", "single");
    }
    
    @Override
    public void onSingleClick(View view) {
        // Shows the click hint image for 1000 ms, then hides it again. The alarm stays open.
        clickImage.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                clickImage.setVisibility(View.GONE);
            }
        }, 1000L);
    }
}
