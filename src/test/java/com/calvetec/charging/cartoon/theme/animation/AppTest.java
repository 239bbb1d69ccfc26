package com.calvetec.charging.cartoon.theme.animation;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a test class's tests on Robolectric's phone with the backend stand-in serving (port: -Dbackend.port). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Phone phone = new Phone(null);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.BackendServer.start(Integer.getInteger("backend.port", 8765));
    }

    /** Each test is a new process: the app's statics from the last test's application go. */
    @Before
    public void newProcess() {
        app.power.PrefsHelper.instance = null;
        app.battery.helper.ConsentManager.instance = null;
        ads.rewarded.RewardedAdManager.instance = null;
        ads.rewarded.InterstitialAdManager.instance = null;
        com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service.instance = null;
        com.calvetec.charging.cartoon.theme.animation.UI.AlarmUIActivity.isAlarmShowing = false;
        com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen.lastReceiverTime = 0;
        com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen.reviewShown = false;
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }
}
