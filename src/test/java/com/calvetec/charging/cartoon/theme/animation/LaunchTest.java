/*
 * Runs the whole launch against the local backend and checks the routes the splash can take: to
 * the language screen then home, to home for a returning user, or stopped by maintenance, a forced
 * update or a missing network. Server answers vary through serverSays, which adds key=value lines
 * to a copied config that AppTest drops after every test; one test instead points Remote Config at
 * a different API. NetworkMonitor's connected flag and home's back handling are checked by calling
 * them directly and by pressing back through Phone.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds.TemplateView;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import app.power.NetworkMonitor;
import app.power.PrefsHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** The launch: splash (consent, Remote Config, check_user, its dialogs, the splash ad), first-run language screen, home. */
public class LaunchTest extends AppTest {
    @Test
    public void newUserGoesFromSplashThroughLanguageToHome() {
        installedFromPlayStore();
        launch();
        assertTrue(prefs().getString("check_user", "").endsWith("/BatteryChargingAnimation/APIs/check_user.php")); // Remote Config
        assertEquals("Try this battery charging animation app.", prefs().getString("share_text", null)); // check_user's extra
        // splash_response keeps the server's raw answer, which must contain the extra object.
        assertTrue(prefs().getString("splash_response", "").contains("\"extra\""));
        assertTrue(ActivitySplash.adShowing);
        assertTrue(((LanguageFirstOpenActivity1) phone.top()).isFromSplash);
        // Exactly one language screen in the log shows the splash opened it once.
        assertEquals(1, phone.log.stream().filter("screen: LanguageFirstOpenActivity1"::equals).count());

        // Done on the first-run screen saves "en", clears first, and home must show three tabs
        // with "Theme" second.
        phone.tap("imgDone");
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertEquals("en", prefs().getString("lang_code", null));
        assertFalse(prefs().getBoolean("first", true));
        assertEquals(3, ((ViewPager) phone.top().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Theme", ((ViewPager) phone.top().findViewById(R.id.viewpager)).getAdapter().getPageTitle(1));

        phone.tap("button1"); // the overlay permission dialog's OK
        // The settings intent belongs to another package, so Phone keeps it in outside instead of
        // opening it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, phone.outside.getAction());
    }

    @Test
    public void withoutAdMobAndAdManagerIdsTheSplashAdComesFromMax() throws Exception {
        // With both ids empty the splash ad must still show, and the language screen still
        // follows.
        serverSays("admob_splash_id=\nadx_splash_id=");
        installedFromPlayStore();
        launch();
        assertTrue(ActivitySplash.adShowing);
        assertTrue(phone.top() instanceof LanguageFirstOpenActivity1);
    }

    @Test
    public void laterLaunchGoesHomeAndCancellingBackgroundRunningEndsIt() {
        // first is false and overlays are allowed, but battery optimisation is not ignored, so
        // home shows the background-running dialog; its cancel button must finish every screen.
        PrefsHelper.putBoolean(phone.app(), "first", false);
        ShadowSettings.setCanDrawOverlays(true);
        launch();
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
        Dialog maintenance = launch().dialog();
        assertEquals("Our Application Under Maintenance So Please Try Again Later.",
                ((TextView) maintenance.findViewById(R.id.tv_update_message)).getText().toString());
        phone.tap("tv_apply");
        assertTrue(phone.stack.isEmpty());

        // A second serverSays writes a fresh copy and repoints backend.data, and launch starts a
        // new splash on the now empty stack.
        serverSays("needToForceUpdate=1");
        Dialog update = launch().dialog();
        assertEquals("A new version is available. Please update to continue.",
                ((TextView) update.findViewById(R.id.tv_update_message)).getText().toString());
        // Cancel is hidden so the update can't be skipped; apply must open the update page outside
        // the app.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
        phone.tap("tv_apply");
        assertTrue(phone.outside.getDataString().endsWith("/media/pages/update.html"));
    }

    @Test
    public void anUpdateLinkNothingOpensKeepsTheUpdateDialog() throws Exception {
        serverSays("needToForceUpdate=1\nupdate_redirect_link=");
        Dialog update = launch().dialog();
        // With checkActivities on, starting an activity that nothing resolves throws, so an empty
        // link leaves the dialog showing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true); // no app on the phone opens the link
        phone.tap("tv_apply");
        assertTrue(update.isShowing());
    }

    @Test
    public void aServerAnswerWithoutExtraStillLeavesTheSplash() throws Exception {
        Path rc = Files.createTempFile("rc", ".properties"); // Remote Config points check_user at another API
        Files.write(rc, ("check_user=" + BASE + "/BatteryChargingAnimation/APIs/get_only_animations.php").getBytes());
        // The properties are cloned so the finally block restores them even if launch throws,
        // keeping remote.config.file out of later tests.
        Properties usual = (Properties) System.getProperties().clone();
        System.setProperty("remote.config.file", rc.toString());
        try {
            launch();
        } finally {
            System.setProperties(usual);
            Files.delete(rc);
        }
        // The other API's answer has no extra object, yet the splash must still move on to the
        // language screen.
        assertTrue(phone.top() instanceof LanguageFirstOpenActivity1);
    }

    @Test
    public void theNetworkStaysConnectedWhileAnotherIsUp() {
        // The callback is called directly: losing wifi while mobile is up keeps connected true,
        // and losing both sets it false.
        NetworkMonitor monitor = new NetworkMonitor(phone.app());
        Network wifi = ShadowNetwork.newInstance(1), mobile = ShadowNetwork.newInstance(2);
        monitor.callback.onAvailable(wifi);
        monitor.callback.onAvailable(mobile);
        monitor.callback.onLost(wifi);
        assertTrue(monitor.connected);
        monitor.callback.onLost(mobile);
        assertFalse(monitor.connected);
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndCloses() {
        // A null active network means no connection; the splash must still show the 50% that
        // launch set, save no splash_response, and close on confirm.
        shadowOf((ConnectivityManager) phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals("50%", ((TextView) phone.top().findViewById(R.id.tv_battery_percentage)).getText().toString());
        assertEquals("No internet Connection", ((SweetAlertDialog) phone.dialog()).getTitleText());
        assertNull(prefs().getString("splash_response", null));
        phone.tap("confirm_button");
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void backGoesToTheFirstTabThenTheExitSheet() {
        installedFromPlayStore();
        ActivityHomeScreen home = returningUser(true);
        // From tab 2, the first back returns to tab 0 without a dialog; the second back opens the
        // exit sheet with its native ad visible.
        home.viewPager.setCurrentItem(2);
        phone.back();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertNull(phone.dialog());

        Dialog sheet = phone.back().dialog();
        TemplateView ad = sheet.findViewById(R.id.fl_adplaceholder); // the native ad
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("stub-adx-native-3", ad.headlineView.getText().toString());
        // No dismisses the sheet and keeps home on top; Yes must finish every screen.
        phone.tap("tvNoBtn");
        assertFalse(sheet.isShowing());
        assertSame(home, phone.top());
        phone.back().tap("tvYesBtn");
        assertTrue(phone.stack.isEmpty());
    }
}
