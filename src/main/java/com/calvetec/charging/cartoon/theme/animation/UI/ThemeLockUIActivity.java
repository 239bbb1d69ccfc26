/*
 * Shows a full-screen charging theme. It reads the sound, duration and custom settings, the
 * downloaded theme path, the "theme" type and the "values" string from preferences. If the path is
 * empty or missing on disk it finishes at once; otherwise it may start a looping tune, inflates
 * one of three layouts and applies the theme to it. Unless duration is -1, a
 * ThemeLockFinishRunnable is posted on the application handler after duration seconds. The screen
 * also closes on a power-disconnected broadcast or a double click, and onDestroy releases the
 * player and unregisters the receiver registered in onCreate.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.click.ClickCallback;
import app.power.PrefsHelper;
import app.ui.listeners.ThemeLockFinishRunnable;
import app.ui.listeners.ThemeLockVisibilityListener;
import app.battery.helper.AppUtils;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

import java.io.File;

/**
 * Implements ClickCallback. A double click stops the tune and closes the screen.
 */
public class ThemeLockUIActivity extends AppCompatActivity implements ClickCallback {
    public static final int DEFAULT_STATE = 0;
    public BroadcastReceiver receiver;
    public int customIndex;
    public int duration;
    public boolean soundEnabled;
    public String downloadPath;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout extends behind the status and navigation bars, which are made transparent
        // below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, content is laid out into the display cutout along the short
                // edges.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
        }

        UltraChargingAnimationApplication.logFlurryEvent("LockScreenTheme", "Action", "Open");

        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);

        // Defaults when the keys are unset: sound on, a duration of 5 seconds, and custom -1,
        // which is the only value that allows the tune.
        soundEnabled = PrefsHelper.getBoolean(this, "sound", true);
        PrefsHelper.getBoolean(this, "lock", false);
        duration = PrefsHelper.getInt(this, "duration", 5);
        PrefsHelper.getInt(this, "closing", 0);
        customIndex = PrefsHelper.getInt(this, "custom", -1);

        downloadPath = prefsHelper.prefs.getString("download_path", null);

        // finish() does not return from onCreate, so the steps below still run. They check
        // isFinishing() before starting the tune or building the layout, but the receiver is still
        // registered and is later unregistered in onDestroy.
        if ((TextUtils.isEmpty(downloadPath) || !new File(downloadPath).exists())) {
            finish();
        }

        // The looping tune plays only with sound on, custom at -1 and the screen not finishing,
        // and runs until release on unplug, double click or destroy.
        if (soundEnabled && customIndex == -1 && !isFinishing()) {
            mediaPlayer = MediaPlayer.create(this, R.raw.tune_trending);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }

        try {
            if (!isFinishing()) {

                String theme_type = prefsHelper.prefs.getString("theme", null);
                String extra_values = prefsHelper.prefs.getString("values", null);
                int batteryPercentage = AppUtils.getBatteryLevel(this);


                // The stored type picks the layout. Any type other than the three leaves no
                // content view set, though the timer below is still posted.
                if (!TextUtils.isEmpty(theme_type) && theme_type.equals("type1")) {
                    setContentView(R.layout.theme_classic);

                    View theme = findViewById(R.id.rlMain);
                    Log.e("theme_first_image : ", downloadPath);
                    AppUtils.applyTheme1(this, theme, "" + downloadPath, extra_values);

                } else if (!TextUtils.isEmpty(theme_type) && theme_type.equals("type2")) {
                    setContentView(R.layout.theme_popular);

                    View theme = findViewById(R.id.rlMain);
                    AppUtils.applyTheme2(this, theme, "" + downloadPath, extra_values);

                } else if (!TextUtils.isEmpty(theme_type) && theme_type.equals("type3")) {
                    setContentView(R.layout.theme_premium);
                    View view = findViewById(R.id.rlMain);
                    AppUtils.applyTheme3(this, view, "" + downloadPath, extra_values);

                    // Only type3 stretches the timer by battery tens. For example, with duration 5
                    // at 80%, battery is 8, which is at least 5, so duration becomes 13. At 40%,
                    // battery is 4, which is less than 5, so it stays 5.
                    if (duration != -1) {
                        int timer = duration;
                        int battery = batteryPercentage / 10;
                        if (battery >= timer) {
                            duration = (timer + battery);
                        }
                    }
                }

                Log.i("Duration_battery : ", "" + duration);

                if (duration != -1) {
                    // The delay is in milliseconds, so a duration of 13 gives 13000 ms.
                    UltraChargingAnimationApplication.handler.postDelayed(new ThemeLockFinishRunnable(this), duration * 1000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // On unplug, releases the tune if one was started and closes the screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("clickAnim", "single");
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                finish();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(receiver, intentFilter);


        final View decorView = getWindow().getDecorView();
        try {
            // Sticky immersive mode hides the status and navigation bars over the full-screen
            // layout.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception | Error ignored) {
        }
        decorView.setOnSystemUiVisibilityChangeListener(new ThemeLockVisibilityListener(this));

    }

    @Override
    public void onDestroy() {
        // The player is only non-null when the tune was started in onCreate.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }

        super.onDestroy();
    }

    @Override
    public void onSingleClick(View view) {
        // Always throws a NullPointerException.
        throw null;
    }

    @Override
    public void onDoubleClick(View view) {
        Log.d("clickAnim", "single");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        finish();
        Log.d("clickAnim", "single");
    }
}
