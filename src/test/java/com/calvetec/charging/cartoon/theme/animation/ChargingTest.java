/*
 * Drives the app's charging behaviour through Phone: each test points the prefs at a copied
 * animation file, starts the animation service, then plugs and unplugs with phone.battery and
 * checks which lock, theme or alarm screen ends up on top. The @Before step runs before every
 * test, so the applied video and the download_path, type_animation and charging prefs are always
 * there; tests remove or override them to check the cases where nothing should open. Plug-ins
 * closer than 2 s to the previous one are expected to be dropped, so tests wait 2 s on the phone's
 * clock before a plug-in that must count.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationLockUIActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.ThemeLockUIActivity;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumSet;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;

/** While charging: the service, the lock-screen animation or theme, the full-battery alarm, start at boot. */
public class ChargingTest extends AppTest {
    /**
     * Passing AC to battery() after an unplugged state makes Phone send ACTION_POWER_CONNECTED as
     * well; passing 0 after AC sends ACTION_POWER_DISCONNECTED.
     */
    static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    /**
     * The copied video that download_path names; one test deletes it to show that a plug-in opens
     * nothing without it.
     */
    File applied;

    @Before
    public void applied() throws Exception {
        applied = cached("circle_1.mp4");
        // Files.copy fails when the target's folder does not exist, so the "Charging Animation"
        // folder is made first.
        applied.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/backend/data/media/animations/circle_1.mp4"), applied.toPath());
        pref("download_path", applied.getPath());
        pref("type_animation", "VIDEO");
        pref("charging", "circle");
        // Starts unplugged at 40%, so a test's first battery(40, AC) is a change from 0 and counts
        // as a plug-in.
        phone.battery(40, 0);
    }

    private void service() {
        // The start is only queued here; the wait runs the looper, and Phone.follow builds and
        // starts the service, so instance is set only afterwards.
        AppUtils.startAnimationService(phone.app());
        phone.waitFor(2000); // the phone has been up a while: a plug-in 2 s after the last one counts
        assertNotNull(Animation_Service.instance);
    }

    @Test
    public void homeStartsTheServiceWhoseReceiverOpensTheAnimationOnPlugIn() {
        // Permissions are left ungranted, so home shows the overlay dialog; tapping OK and
        // granting brings home back, and the log must then show the service started.
        returningUser(false);
        assertTrue(phone.log.contains("service: .Service.Animation_Service"));
        // The foreground notification must use id 456 on the "Battery Charging Animation" channel,
        // and tapping it must reopen the splash.
        assertEquals(456, shadowOf(Animation_Service.instance).getLastForegroundNotificationId());
        android.app.Notification shown = shadowOf(Animation_Service.instance).getLastForegroundNotification();
        assertEquals("Battery Charging Animation", shown.getChannelId());
        assertEquals(ActivitySplash.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        phone.battery(40, AC);
        AnimationLockUIActivity lock = top(AnimationLockUIActivity.class);
        assertEquals("40%", ((TextView) lock.findViewById(R.id.tv_percentage)).getText().toString());
        // Phone's media provider plays any sound for 500 ms, so by the time rest() returns the
        // sound may have ended; either state passes.
        assertTrue(EnumSet.of(State.STARTED, State.PLAYBACK_COMPLETED).contains(shadowOf(lock.mediaPlayer).getState()));
        // 700 ms pass on the phone's clock before checking that the video is set to play, with the
        // volume at 0.
        phone.waitFor(700);
        assertTrue(lock.exoPlayer.getPlayWhenReady());
        assertEquals(0f, lock.exoPlayer.getVolume(), 0);
        // a double tap closes it (closing 0)
        lock.mainLayout.performClick();
        // Two clicks in a row are the double tap; no closing pref is saved, so mode 0 applies, and
        // closing the screen must leave the video player idle.
        lock.mainLayout.performClick();
        phone.rest();
        assertTrue(lock.isFinishing());
        assertEquals("the video player is released", ExoPlayer.STATE_IDLE, lock.exoPlayer.getPlaybackState());
    }

    @Test
    public void lockScreenOpensWhenNoChargingTypeWasSaved() {
        // Even with no charging key saved, a plug-in must still open the animation screen.
        prefs().edit().remove("charging").commit();
        service();
        phone.battery(40, AC);
        assertEquals("40%", ((TextView) top(AnimationLockUIActivity.class).findViewById(R.id.tv_percentage)).getText().toString());
    }

    @Test
    public void bootStartsTheService() {
        // setPackage makes the boot broadcast explicit to the app; the service it starts is then
        // built by Phone.follow and logged.
        phone.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(phone.app().getPackageName()));
        phone.rest();
        assertTrue(phone.log.contains("service: .Service.Animation_Service"));
        assertNotNull(Animation_Service.instance);
    }

    @Test
    public void plugInOpensTheLockScreenOnlyWhenThePrefsAndTheFileAllow() {
        service();
        // With show off, a plug and an unplug must leave no screen at all.
        PrefsHelper.putBoolean(phone.app(), "show", false);
        phone.battery(40, AC).battery(40, 0);
        assertNull(phone.top());

        PrefsHelper.putBoolean(phone.app(), "show", true);
        // With lock on, the screen opens only while the keyguard reports restricted input, which
        // the shadow turns on after a 2 s wait so the next plug-in counts.
        PrefsHelper.putBoolean(phone.app(), "lock", true);
        phone.battery(40, AC).battery(40, 0);
        assertNull("lock on, keyguard off", phone.top());
        phone.waitFor(2000);
        shadowOf((KeyguardManager) phone.app().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        phone.battery(40, AC);
        top(AnimationLockUIActivity.class);
        phone.battery(40, 0);
        assertNull("unplug closes it", phone.top());
        // a plug-in within 2 s of the last one is dropped
        phone.battery(40, AC);
        assertNull(phone.top());

        phone.waitFor(2000);
        // Unplug first and wait 2 s, so the next plug is a fresh change from 0; with the file
        // deleted, nothing may open.
        phone.battery(40, 0);
        applied.delete();
        phone.battery(40, AC);
        assertNull("no applied file", phone.top());
    }

    @Test
    public void lockScreenFollowsPerClosingAndDuration() {
        service();
        // per off hides the battery layout; no duration pref is saved, so the screen must close by
        // itself after 5 s.
        PrefsHelper.putBoolean(phone.app(), "per", false);
        phone.battery(40, AC);
        AnimationLockUIActivity lock = top(AnimationLockUIActivity.class);
        assertEquals(View.GONE, lock.batteryLayout.getVisibility());
        phone.waitFor(5000);
        assertTrue("5 s by default", lock.isFinishing());

        // closing 1 means one tap closes and duration -1 means no timeout; the unplug, 2 s wait
        // and replug open a new screen that uses these prefs.
        prefs().edit().putInt("closing", 1).putInt("duration", -1).commit();
        phone.battery(40, 0).waitFor(2000).battery(40, AC);
        lock = top(AnimationLockUIActivity.class);
        phone.waitFor(10000);
        assertFalse("-1 never closes", lock.isFinishing());
        lock.mainLayout.performClick();
        phone.rest();
        assertTrue("single tap closes", lock.isFinishing());
    }

    @Test
    public void plugInOpensTheAppliedTheme() throws Exception {
        // The theme image is copied into the same cache folder and download_path is pointed at it;
        // values holds the theme's options as a JSON string.
        Files.copy(Paths.get("stubs/backend/data/media/themes/type1_1.png"), new File(applied.getParent(), "type1_1.png").toPath());
        pref("download_path", applied.getParent() + "/type1_1.png");
        pref("type_animation", "THEME");
        pref("theme", "type1");
        pref("values", "{\"c1\":\"#CC1565C0\",\"c2\":\"#FFFFFF\",\"c3\":\"#42A5F5\",\"c4\":\"#FFEB3B\",\"lock\":\"0\"}");
        // duration -1 keeps the theme open until the unplug, which must then close it.
        prefs().edit().putInt("duration", -1).commit();
        service();
        phone.battery(40, AC);
        ThemeLockUIActivity theme = top(ThemeLockUIActivity.class);
        assertNotNull(theme.findViewById(R.id.bt_per));
        assertTrue(theme.mediaPlayer.isLooping());
        phone.battery(40, 0);
        assertTrue("unplug closes it", theme.isFinishing());

        // With duration 5, a replug 2 s later opens the theme a second time, so the log holds two
        // theme screens, and after 5 s none is left on top.
        prefs().edit().putInt("duration", 5).commit();
        phone.waitFor(2000).battery(40, AC).waitFor(5000);
        assertEquals(2, java.util.Collections.frequency(phone.log, "screen: ThemeLockUIActivity"));
        assertNull("closed after duration", phone.top());
    }

    @Test
    public void fullBatteryAlarmShowsAtHundredWhenActiveAndReArms() {
        // show off keeps the animation screen from opening, so only the alarm can come on top.
        PrefsHelper.putBoolean(phone.app(), "show", false);
        service();
        // With alarm_active off, reaching 100% while plugged must show nothing.
        PrefsHelper.putBoolean(phone.app(), "alarm_active", false);
        phone.battery(100, AC);
        assertNull("alarm off", phone.top());
        // Unplugging at 90% makes the next 100% plug a new connection.
        phone.battery(90, 0);

        PrefsHelper.putBoolean(phone.app(), "alarm_active", true);
        // A USB plug counts as charging just as AC does.
        phone.battery(100, BatteryManager.BATTERY_PLUGGED_USB);
        AlarmUIActivity alarm = top(AlarmUIActivity.class);
        assertEquals("100%", alarm.percentageText.getText().toString());
        assertTrue(alarm.mediaPlayer.isLooping());
        phone.battery(100, 0);
        assertTrue("unplug closes it", alarm.isFinishing());

        // Replugging at 100% after the alarm closed must not show it again; only a drop to 99% and
        // a return to 100% brings it back, and it then closes by itself after 5 s.
        phone.battery(100, AC);
        assertNull("shown once per full charge", phone.top());
        phone.battery(99, AC).battery(100, AC);
        alarm = top(AlarmUIActivity.class);
        phone.waitFor(5000);
        assertTrue("after duration", alarm.isFinishing());
    }
}
