/*
 * Builds a settings screen that loads stored preferences, shows them in toggle switches and two
 * spinners, and writes each change straight back to preferences as the user edits it. onCreate
 * reads the values first, inflates the layout, fills the spinners and sets the controls' starting
 * states, and only then attaches the listeners that save changes. Other rows open a share chooser,
 * the language screen, a rating dialog and the privacy policy URL. Back navigation, from the
 * system or the on-screen arrow, goes through the interstitial ad manager.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;
import com.calvetec.charging.cartoon.theme.animation.R;

import ads.rewarded.InterstitialAdManager;
import app.battery.helper.AppUtils;
import app.ui.listeners.RatingDialog;
import app.ui.listeners.SettingsLowRatingListener;
import app.ui.listeners.SettingsFeedbackListener;
import app.ui.listeners.SettingsHighRatingListener;
import app.ui.listeners.ThemeBaseActivity;
import app.power.PrefsHelper;

import java.util.ArrayList;

public class ActivitySetting extends ThemeBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Row containers used only as click targets; each gets one click listener in onCreate.
     */
    public RelativeLayout shareAppLayout;
    public RelativeLayout changeLanguageLayout;
    public RelativeLayout rateAppLayout;
    public RelativeLayout privacyPolicyLayout;
    public ToggleButton lockSwitch, soundSwitch, batteryPermissionSwitch, showAnimationSwitch;
    public ImageView backButton;
    public Spinner closingMethodSpinner, durationSpinner;

    /**
     * Preference values read at the start of onCreate and used only to set the controls' starting
     * state. The change listeners write to preferences, not to these fields, so after an edit a
     * field may differ from what is stored.
     */
    public boolean lockEnabled, soundEnabled, showAnimation, batteryPermission;
    /**
     * closingMethod is a spinner position (0 double click, 1 single click); duration is in
     * seconds, with -1 meaning loop.
     */
    public int closingMethod, duration;

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the ad manager closes it. The
        // on-screen back button routes here too.
        InterstitialAdManager.showAdThenStart(this, null, true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys and defaults must match those the listeners below write: "per", "closing", "lock",
        // "show", "sound" and "duration".
        batteryPermission = PrefsHelper.getBoolean(this, "per", true);
        PrefsHelper.getInt(this, "custom", -1);
        PrefsHelper.getInt(this, "audio_id", R.raw.tune_trending);
        closingMethod = PrefsHelper.getInt(this, "closing", 0);
        PrefsHelper.getString(this, "custom_uri");
        lockEnabled = PrefsHelper.getBoolean(this, "lock", false);
        showAnimation = PrefsHelper.getBoolean(this, "show", true);
        soundEnabled = PrefsHelper.getBoolean(this, "sound", true);
        // The default of 5 seconds maps to spinner position 0.
        duration = PrefsHelper.getInt(this, "duration", 5);
        setContentView(R.layout.activity_setting);
        RelativeLayout soundLayout = findViewById(R.id.layoutSound);
        shareAppLayout = findViewById(R.id.rl_share_app);
        changeLanguageLayout = findViewById(R.id.rl_change_language);
        rateAppLayout = findViewById(R.id.rl_rate_app);
        privacyPolicyLayout = findViewById(R.id.rl_privacy_policy);
        lockSwitch = findViewById(R.id.switch_lock);
        soundSwitch = findViewById(R.id.switch_sound);
        batteryPermissionSwitch = findViewById(R.id.switch_battery_per);
        showAnimationSwitch = findViewById(R.id.switch_show_animation);
        durationSpinner = findViewById(R.id.spn_duration);
        closingMethodSpinner = findViewById(R.id.spn_closing_method);
        backButton = findViewById(R.id.imv_back);
        // Entry order matters because positions 0 to 4 are converted to and from stored seconds,
        // both when the selection is restored and in the duration listener.
        ArrayList<String> durationList = new ArrayList<>();
        durationList.add("5 secs");
        durationList.add("10 secs");
        durationList.add("30 secs");
        durationList.add("1 min");
        durationList.add("loop");
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, durationList);
        ArrayList<String> closingList = new ArrayList<>();
        // This order defines the stored "closing" value: position 0 is double click and position 1
        // is single click.
        closingList.add(getString(R.string.Double_click));
        closingList.add(getString(R.string.Single_click));
        ArrayAdapter<String> closeAnimAdapter = new ArrayAdapter<>(this, R.layout.item_spinner, closingList);
        durationSpinner.setAdapter(durationAdapter);
        closingMethodSpinner.setAdapter(closeAnimAdapter);
        // Starting states are set before any change listener is attached, so restoring them does
        // not write back to preferences.
        soundSwitch.setChecked(soundEnabled);
        lockSwitch.setChecked(lockEnabled);
        batteryPermissionSwitch.setChecked(batteryPermission);
        showAnimationSwitch.setChecked(showAnimation);
        closingMethodSpinner.setSelection(closingMethod);
        // Converts stored seconds to a position. For example, 30 gives 2. Any value other than 5,
        // 10, 30 or 60, including -1, selects position 4 ("loop").
        durationSpinner.setSelection(duration == 5 ? 0 : duration == 10 ? 1 : duration == 30 ? 2 : duration == 60 ? 3 : 4);
        closingMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SharedPreferences.Editor editor = PrefsHelper.getInstance(ActivitySetting.this).prefs.edit();
                // Stores the raw position, so reordering closingList would change what existing
                // stored values mean.
                editor.putInt("closing", position);
                // commit writes synchronously on the main thread, so the value is saved before the
                // callback returns.
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps to seconds; the last entry ("loop") is stored as -1
                int seconds = position == 0 ? 5 : position == 1 ? 10 : position == 2 ? 30 : position == 3 ? 60 : -1;
                // For example, choosing "1 min" (position 3) stores 60, which the restore mapping
                // turns back into position 3 on the next onCreate.
                SharedPreferences.Editor editor = PrefsHelper.getInstance(ActivitySetting.this).prefs.edit();
                editor.putInt("duration", seconds);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty "share_text" preference replaces the default message. If it is null
                // or empty, the message falls back to a Play Store link built from this app's
                // package name.
                String shareText = PrefsHelper.getInstance(ActivitySetting.this).prefs.getString("share_text", null);
                if (!TextUtils.isEmpty(shareText)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Let me recommend you this application");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    // Both branches send the same subject and chooser title; only the body text
                    // differs.
                    ActivitySetting.this.startActivity(Intent.createChooser(intent, "Invite your friends"));
                } else {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", "Let me recommend you this application");
                    intent2.putExtra("android.intent.extra.TEXT", "Get Free Battery Charging Animation through this app. Download it from here.\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(intent2, "Invite your friends"));
                }
            }
        });
        changeLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivitySetting.this, LanguageFirstOpenActivity1.class);
                startActivity(intent);
            }
        });
        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingDialog.RatingDialogBuilder builder = new RatingDialog.RatingDialogBuilder(ActivitySetting.this);
                // The dialog is configured only through public builder fields before create is
                // called. The high-rating, feedback and low-rating listeners each receive this
                // activity.
                builder.sessionLimit = 1;
                builder.ratingThreshold = 4.0f;
                builder.progressColor = R.color.bg_color;
                builder.laterText = ActivitySetting.this.getString(R.string.rating_dialog_maybe_later);
                builder.positiveColor = R.color.black;
                builder.negativeColor = R.color.black;
                builder.feedbackTitleText = "Submit Feedback";
                builder.feedbackHint = "Tell us where we can improve";
                builder.submitText = ActivitySetting.this.getString(R.string.rating_dialog_submit);
                builder.cancelText = ActivitySetting.this.getString(R.string.rating_dialog_cancel);
                // The store link is built from the running package name, the same way as the
                // fallback share text.
                builder.playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                builder.highRatingListener = new SettingsHighRatingListener(ActivitySetting.this);
                builder.feedbackListener = new SettingsFeedbackListener(ActivitySetting.this);
                builder.lowRatingListener = new SettingsLowRatingListener(ActivitySetting.this);

                RatingDialog dialog = builder.create();
                dialog.show();
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the preference is missing, the string is null. Any exception while
                    // parsing the URI or starting the view intent, including having no app to open
                    // it, is caught and shown as a toast instead of crashing.
                    String privacyPolicyUrl = PrefsHelper.getInstance(ActivitySetting.this).prefs.getString("privacy_policy_url", null);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(privacyPolicyUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    AppUtils.showToast(ActivitySetting.this, "Error in opening URL", false);
                }
            }
        });
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each switch saves at once under the key it was read from, so the next onCreate
                // shows the new state.
                PrefsHelper.putBoolean(ActivitySetting.this, "sound", isChecked);
            }
        });
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsHelper.putBoolean(ActivitySetting.this, "lock", isChecked);
            }
        });
        batteryPermissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stored under "per", the key read into batteryPermission with a default of true.
                PrefsHelper.putBoolean(ActivitySetting.this, "per", isChecked);
            }
        });
        showAnimationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsHelper.putBoolean(ActivitySetting.this, "show", isChecked);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the system back path, so both routes show the ad manager's behaviour.
                onBackPressed();
            }
        });
        // Called last, after setContentView and all listener setup, with a null argument.
        loadBanner(null);
    }

}
