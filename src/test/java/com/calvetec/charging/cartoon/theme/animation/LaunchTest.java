package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.battery.helper.ConsentManager;
import app.power.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The launch: splash (consent, Remote Config, check_user, its dialogs, the splash ad), first-run language screen, home. */
public class LaunchTest extends AppTest {

    /** A new process: the app's singletons don't outlive it. */

    @After
    public void usualServer() {
        System.clearProperty("backend.data");
    }

    /** The backend stand-in answers check_user with its usual config and these "key=value" lines. */
    static void serverSays(String lines) throws Exception {
        Path data = Paths.get("stubs/backend/data").toAbsolutePath(), dir = Files.createTempDirectory("backend");
        for (String f : new String[]{"animations.txt", "themes.txt", "media"}) Files.createSymbolicLink(dir.resolve(f), data.resolve(f));
        String config = new String(Files.readAllBytes(data.resolve("config.properties")), StandardCharsets.UTF_8);
        Files.write(dir.resolve("config.properties"), (config + "\n" + lines + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", dir.toString());
    }

    /** Launches, and rests until the splash has had the server's answer, which comes on another thread. */
    static Phone launch(Phone phone) {
        phone.launch();
        for (int i = 0; i < 10 && phone.top() instanceof ActivitySplash
                && (phone.dialog() == null || phone.dialog().getOwnerActivity() != phone.top()); i++) phone.rest();
        return phone;
    }

    /** A later launch with both permissions held: straight to home, no dialogs. */
    static ActivityHomeScreen returningUser(Phone phone) {
        PrefsHelper.putBoolean(phone.app(), "first", false);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) phone.app().getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(phone.app().getPackageName(), true);
        return (ActivityHomeScreen) launch(phone).top();
    }

    SharedPreferences prefs() {
        return phone.app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    void installedFromPlayStore() {
        phone.app().getPackageManager().setInstallerPackageName(phone.app().getPackageName(), "com.android.vending");
    }

    @Test
    public void newUserGoesFromSplashThroughLanguageToHome() {
        installedFromPlayStore();
        launch(phone);
        assertTrue(prefs().getString("check_user", "").endsWith("/BatteryChargingAnimation/APIs/check_user.php")); // Remote Config
        assertEquals("Try this battery charging animation app.", prefs().getString("share_text", null)); // check_user's extra
        assertTrue(prefs().getString("splash_response", "").contains("\"extra\""));
        assertTrue(ActivitySplash.adShowing);
        assertTrue(((LanguageFirstOpenActivity1) phone.top()).isFromSplash);
        assertEquals(1, phone.log.stream().filter("screen: LanguageFirstOpenActivity1"::equals).count());

        phone.tap("imgDone");
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertEquals("en", prefs().getString("lang_code", null));
        assertFalse(prefs().getBoolean("first", true));
        assertEquals(3, ((ViewPager) phone.top().findViewById(R.id.viewpager)).getAdapter().getCount());

        phone.tap("button1"); // the overlay permission dialog's OK
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, phone.outside.getAction());
        phone.grant();
        assertTrue(phone.log.contains("service: .Service.Animation_Service"));
    }

    @Test
    public void withoutAdMobAndAdManagerIdsTheSplashAdComesFromMax() throws Exception {
        serverSays("admob_splash_id=\nadx_splash_id=");
        installedFromPlayStore();
        launch(phone);
        assertTrue(ActivitySplash.adShowing);
        assertTrue(phone.top() instanceof LanguageFirstOpenActivity1);
    }

    @Test
    public void laterLaunchGoesHomeAndCancellingBackgroundRunningEndsIt() {
        PrefsHelper.putBoolean(phone.app(), "first", false);
        ShadowSettings.setCanDrawOverlays(true);
        launch(phone);
        assertFalse(phone.log.contains("screen: LanguageFirstOpenActivity1"));
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertEquals("Allow permission to run app in background",
                ((TextView) phone.dialog().findViewById(android.R.id.message)).getText().toString());
        phone.tap("button2");
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void maintenanceAndForcedUpdateStopTheSplash() throws Exception {
        serverSays("under_maintenance=1");
        Dialog maintenance = launch(phone).dialog();
        assertEquals("Our Application Under Maintenance So Please Try Again Later.",
                ((TextView) maintenance.findViewById(R.id.tv_update_message)).getText().toString());
        phone.tap("tv_apply");
        assertTrue(phone.stack.isEmpty());

        serverSays("needToForceUpdate=1");
        Dialog update = launch(phone).dialog();
        assertEquals("A new version is available. Please update to continue.",
                ((TextView) update.findViewById(R.id.tv_update_message)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        phone.tap("tv_apply");
        assertTrue(phone.outside.getDataString().endsWith("/media/pages/update.html"));
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndCloses() {
        shadowOf((ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(phone);
        assertEquals("50%", ((TextView) phone.top().findViewById(R.id.tv_battery_percentage)).getText().toString());
        assertEquals("No internet Connection", ((SweetAlertDialog) phone.dialog()).getTitleText());
        assertNull(prefs().getString("splash_response", null));
        phone.tap("confirm_button");
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void backGoesToTheFirstTabThenTheExitSheet() {
        ActivityHomeScreen home = returningUser(phone);
        home.viewPager.setCurrentItem(2);
        phone.back();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertNull(phone.dialog());

        Dialog sheet = phone.back().dialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.fl_adplaceholder).getVisibility()); // the native ad
        phone.tap("tvNoBtn");
        assertFalse(sheet.isShowing());
        assertSame(home, phone.top());
        phone.back().tap("tvYesBtn");
        assertTrue(phone.stack.isEmpty());
    }
}
