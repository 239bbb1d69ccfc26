package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.power.PrefsHelper;

/** Runs a test class's tests on Robolectric's phone with the backend stand-in serving (port: -Dbackend.port). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The port comes from the backend.port property, default 8765. It must match the port
     * startBackend uses.
     */
    protected static final String BASE = "http://localhost:" + Integer.getInteger("backend.port", 8765);
    /**
     * JUnit makes a new instance per test, so every test gets its own Phone.
     */
    protected final Phone phone = new Phone(null);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.BackendServer.start(Integer.getInteger("backend.port", 8765));
    }

    /** Each test is a new process: the app's statics from the last test's application go. */
    @Before
    public void newProcess() {
        // These statics outlive an application. Any new singleton or static flag in the app needs
        // a reset here, or a test sees the one left by the last test.
        app.power.PrefsHelper.instance = null;
        app.battery.helper.ConsentManager.instance = null;
        ads.rewarded.RewardedAdManager.instance = null;
        ads.rewarded.InterstitialAdManager.instance = null;
        com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service.instance = null;
        com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity.isAlarmShowing = false;
        com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen.lastReceiverTime = 0;
        com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen.reviewShown = false;
    }

    @After
    public void usualServer() {
        // serverSays points the backend at another folder through backend.data. Clearing it puts
        // the next test back on the usual data.
        System.clearProperty("backend.data");
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }

    /** The backend stand-in answers from a copy of its data whose check_user config has these "key=value" lines
     * too; the copy's folder is returned (its other files are links to the usual ones). */
    protected static Path serverSays(String lines) throws Exception {
        Path data = Paths.get("stubs/backend/data").toAbsolutePath(), dir = Files.createTempDirectory("backend");
        // Only these entries are linked into the copy. A new data file the backend reads must be
        // added to this list.
        for (String f : new String[]{"animations.txt", "themes.txt", "media"}) Files.createSymbolicLink(dir.resolve(f), data.resolve(f));
        String config = new String(Files.readAllBytes(data.resolve("config.properties")), StandardCharsets.UTF_8);
        // The extra lines come after the whole usual config, e.g. "under_maintenance=1".
        Files.write(dir.resolve("config.properties"), (config + "\n" + lines + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", dir.toString());
        return dir;
    }

    /** Launches, and rests until the splash has had the server's answer, which comes on another thread. */
    protected Phone launch() {
        phone.launch();
        // Rests at most 10 times. It stops once the splash is gone or a dialog owned by the splash
        // is showing, so a maintenance or update dialog is returned still open.
        for (int i = 0; i < 10 && phone.top() instanceof ActivitySplash
                && (phone.dialog() == null || phone.dialog().getOwnerActivity() != phone.top()); i++) phone.rest();
        return phone;
    }

    /** A later launch (the language was chosen before) to home: with both permissions held it goes straight there;
     * without, the user taps OK on the overlay dialog and grants them in system settings. */
    protected ActivityHomeScreen returningUser(boolean permissionsHeld) {
        // first=false skips the first-run language screen.
        PrefsHelper.putBoolean(phone.app(), "first", false);
        if (permissionsHeld) phone.grant();
        launch();
        // button1 is the dialog's positive button.
        if (!permissionsHeld) phone.tap("button1").grant();
        return top(ActivityHomeScreen.class);
    }

    protected void installedFromPlayStore() {
        // The Play Store is given as the installer. The splash ad tests call this first.
        phone.app().getPackageManager().setInstallerPackageName(phone.app().getPackageName(), "com.android.vending");
    }

    protected SharedPreferences prefs() {
        return phone.app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    protected void pref(String key, String value) {
        PrefsHelper.putString(phone.app(), key, value);
    }

    protected <T> T top(Class<T> screen) {
        // On failure, the message names the screen that is actually on top.
        assertTrue("top is " + phone.top(), screen.isInstance(phone.top()));
        return screen.cast(phone.top());
    }

    /** Where the app keeps a downloaded animation or theme file. */
    protected File cached(String name) {
        return new File(phone.app().getCacheDir(), "Charging Animation/" + name);
    }

    /** The rewarded-ad listener heard of an earned reward, which it logs. */
    protected static boolean rewardHeard() {
        // Only log lines under the "RewardedAds" tag count.
        return ShadowLog.getLogsForTag("RewardedAds").stream().anyMatch(l -> l.msg.endsWith("onRewardedAdCompleted"));
    }
}
