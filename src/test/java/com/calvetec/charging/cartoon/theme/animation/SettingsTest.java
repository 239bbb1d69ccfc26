/*
 * Checks the settings screen's saved choices and the intents it sends out. Each test opens
 * ActivitySetting through the phone helper, acts by tapping view ids or moving spinners, and reads
 * results back from PrefsHelper or from phone.outside, the last intent sent out of the app. The
 * last test works on the home screen's third page instead, where the alarm switch toggles the
 * "alarm_active" preference.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

import org.junit.Test;

import app.power.PrefsHelper;

/** The settings screen (as the preview's shortcut opens it) and the Setting tab's full-battery alarm switch. */
public class SettingsTest extends AppTest {
    /**
     * The cast assumes the settings activity just opened is the top of the stack.
     */
    ActivitySetting openSettings() {
        return (ActivitySetting) phone.open(new Intent(phone.app(), ActivitySetting.class)).top();
    }

    @Test
    public void changedSettingsAreSavedAndShownWhenReopened() {
        ActivitySetting settings = openSettings();
        // With nothing saved the switch starts checked, so the single tap below turns it off.
        assertTrue(settings.batteryPermissionSwitch.isChecked());
        phone.tap("switch_battery_per");
        settings.durationSpinner.setSelection(2); // "30 secs"
        settings.closingMethodSpinner.setSelection(1); // single tap
        // Spinner selection callbacks run from the looper, so it is drained before the saved
        // values are read.
        phone.rest();
        // Each getter's default is the opposite of the expected value, so a missing key fails the
        // check; duration position 2 is saved as 30 seconds, while the closing method is saved as
        // its position, 1.
        assertFalse(PrefsHelper.getBoolean(phone.app(), "per", true));
        assertEquals(30, PrefsHelper.getInt(phone.app(), "duration", 5));
        assertEquals(1, PrefsHelper.getInt(phone.app(), "closing", 0));

        // The back arrow finishes the only activity; reopening a new instance proves the values
        // come back from storage.
        phone.tap("imv_back");
        assertTrue(phone.stack.isEmpty());
        settings = openSettings();
        assertFalse(((ToggleButton) settings.findViewById(R.id.switch_battery_per)).isChecked());
        // The stored 30 is shown as the spinner label "30 secs".
        assertEquals("30 secs", ((Spinner) settings.findViewById(R.id.spn_duration)).getSelectedItem());
        assertEquals(1, settings.closingMethodSpinner.getSelectedItemPosition());
    }

    @Test
    public void shareSendsTheConfiguredTextOrTheStoreLink() {
        openSettings();
        // With no "share_text" preference, the text holds the store details link built from the
        // package name, and the send intent is wrapped in a chooser.
        phone.tap("rl_share_app");
        assertEquals(Intent.ACTION_CHOOSER, phone.outside.getAction());
        Intent send = phone.outside.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + phone.app().getPackageName()));

        // Once "share_text" is set it replaces the whole text, link included.
        PrefsHelper.putString(phone.app(), "share_text", "Try this battery charging animation app.");
        phone.tap("rl_share_app");
        send = phone.outside.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this battery charging animation app.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyOpensItsLinkOrSaysItCannot() {
        openSettings();
        // With no "privacy_policy_url" saved, only a toast appears and no intent is sent.
        phone.tap("rl_privacy_policy");
        assertTrue(phone.log.contains("toast: Error in opening URL"));
        assertNull(phone.outside);

        // With a URL saved, a VIEW intent carries it as its data.
        PrefsHelper.putString(phone.app(), "privacy_policy_url", "http://localhost:8765/media/pages/privacy.html");
        phone.tap("rl_privacy_policy");
        assertEquals(Intent.ACTION_VIEW, phone.outside.getAction());
        assertEquals("http://localhost:8765/media/pages/privacy.html", phone.outside.getDataString());
    }

    @Test
    public void theSettingTabsAlarmSwitchSavesWhetherTheFullBatteryAlarmIsOn() {
        // Page 2 of the home view pager holds the alarm switch; each tap flips "alarm_active",
        // first to false and then back to true.
        returningUser(true).viewPager.setCurrentItem(2);
        phone.tap("switch_alarm");
        assertFalse(PrefsHelper.getBoolean(phone.app(), "alarm_active", true));
        phone.tap("switch_alarm");
        assertTrue(PrefsHelper.getBoolean(phone.app(), "alarm_active", false)); // the key ChargingTest's alarm reads
    }
}
