/*
 * Drives the app's ad flow end to end through AppTest's phone helper, which taps views by id name,
 * presses back, lets queued work run, and records toasts and closed screens in a log. Each test
 * starts as a Play Store install and ends with every open screen torn down. The tests cover the
 * interstitial gate in InterstitialAdManager, failed shows on each interstitial network, opening a
 * screen behind an ad, app-open loading and showing, the rewarded fallback and the banner tiers.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calvetec.charging.cartoon.theme.animation.Admodule.AppOpenManager;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationAllListActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import ads.rewarded.AdManagerShowCallback;
import ads.rewarded.InterstitialAdManager;
import ads.rewarded.RewardedAdManager;
import ads.rewarded.RewardedLoadCallback;
import ads.rewarded.ShowCallback;
import app.ui.listeners.AnimationRewardListener;
import app.ui.listeners.HighBannerListener;

/** The app's ad plumbing (issue 13) on the ad stand-ins, as a Play-Store install runs it. */
public class AdsTest extends AppTest {
    /**
     * Error code 3 is AdMob's no-fill code; handing this to a load callback makes it behave as if
     * the network had no ad to serve.
     */
    private static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");

    @Before
    public void fromPlay() {
        installedFromPlayStore();
    }

    @After
    public void closeScreens() {
        // Walks the stack from the top down; only the top screen is still resumed, so only it is
        // paused and stopped before being destroyed.
        for (int i = phone.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = phone.stack.get(i);
            if (i == phone.stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        // Emptied so the next test starts with no screens.
        phone.stack.clear();
    }

    @Test
    public void interstitialIsHeldBackByTheGateShownAfterThreeSkipsOrAnApplyAndTheScreenClosesAfterIt() {
        returningUser(true);
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // the splash has just shown its ad, so the gate (30 s or 3 skips) holds the next three back
        for (int skip = 1; skip <= 4; skip++) {
            // Kept to compare by identity: the same object means the ad was held back, and a new
            // one means it was shown and replaced.
            InterstitialAd ad = ads.admobAd;
            assertNotNull(ad);
            phone.tap("rl_viewmore").back();
            assertTrue(phone.top() instanceof ActivityHomeScreen);
            // Skips 1 to 3 leave the ad in place with clickCount at 1, 2 and 3; the fourth passes
            // the gate, shows the ad and resets the count to 0.
            if (skip < 4) {
                assertSame(ad, ads.admobAd);
                assertEquals(skip, InterstitialAdManager.clickCount);
            } else {
                assertNotSame(ad, ads.admobAd); // shown, then the next one loaded
                assertEquals(0, InterstitialAdManager.clickCount);
            }
        }
        // right after an ad the gate would hold one back, but Apply resets it
        pref("set_animation_review", "1");
        InterstitialAd ad = ads.admobAd;
        // Opens a preview, taps Apply and confirms; the ad shown there is replaced, and the log
        // proves the preview closed afterwards.
        phone.tap("gifView").tap("tv_apply").tap("btnYes");
        assertNotSame(ad, ads.admobAd);
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertTrue(phone.log.contains("closed: AnimationPreviewActivity"));
    }

    @Test
    public void aFailedInterstitialShowStillClosesTheScreen() {
        returningUser(true);
        phone.tap("rl_viewmore");
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        failedShowClosesTheScreen(ads, ads.admobAd, new ShowCallback(ads));
    }

    @Test
    public void aFailedAdManagerInterstitialShowStillClosesTheScreen() throws Exception {
        serverSays("admob_interstitial_id="); // no AdMob unit, so Ad Manager's interstitial is the one loaded
        returningUser(true);
        phone.tap("rl_viewmore");
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        failedShowClosesTheScreen(ads, ads.adManagerAd, new AdManagerShowCallback(ads));
    }

    /** On the list screen, back shows the ad, whose SDK reports the show failed; the app's callback still closes. */
    private void failedShowClosesTheScreen(InterstitialAdManager ads, InterstitialAd ad, FullScreenContentCallback appCallback) {
        // Clears the gate so that back on the list screen really tries to show the ad.
        InterstitialAdManager.resetCounters();
        // Replaces the ad's callback, so the app's own callback receives a show failure where the
        // ad would otherwise report being shown.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() { // the SDK reports the show failed instead
                appCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.", "com.google.android.gms.ads"));
            }
        });
        phone.back();
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        // The failure path must clear the manager's showing flag as well as closing the screen.
        assertFalse(ads.showing);
    }

    @Test
    public void aFailedAppLovinInterstitialShowStillClosesTheScreenAndLoadsTheNext() throws Exception {
        serverSays("admob_interstitial_id=\nadx_interstitial_id="); // AppLovin's interstitial is the one loaded
        returningUser(true);
        phone.tap("rl_viewmore");
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        InterstitialAdManager.resetCounters();
        // Reads the private listener the app registered on its AppLovin ad, so the replacement
        // below can report a display failure to it.
        Field listener = MaxInterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        MaxAdListener appListener = (MaxAdListener) listener.get(ads.applovinAd);
        // A ready ad whose showAd fails at once, with nothing displayed.
        ads.applovinAd = new MaxInterstitialAd("stub-applovin-interstitial", phone.top()) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void showAd() { // the SDK reports the display failed
                appListener.onAdDisplayFailed(null, new MaxError(-23, "Display failed."));
            }
        };
        phone.back();
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertFalse(ads.showing);
        assertNotNull(ads.applovinAd); // the next one loaded
    }

    @Test
    public void showAdThenStartOpensItsScreenWhetherTheAdIsHeldBackOrShown() {
        ActivityHomeScreen home = returningUser(true);
        // the splash has just shown its ad, so the gate holds this one back
        InterstitialAdManager.showAdThenStart(home, new Intent(home, ActivitySetting.class), false, false);
        // Lets the gated path post its screen start before the top screen is checked.
        phone.rest();
        assertTrue(phone.top() instanceof ActivitySetting);
        phone.back();
        InterstitialAd ad = InterstitialAdManager.getInstance().admobAd;
        // With the gate cleared the ad is shown, and the settings screen still opens.
        InterstitialAdManager.resetCounters();
        InterstitialAdManager.showAdThenStart(home, new Intent(home, ActivitySetting.class), false, false);
        phone.rest();
        assertNotSame(ad, InterstitialAdManager.getInstance().admobAd);
        assertTrue(phone.top() instanceof ActivitySetting);
    }

    @Test
    public void theAppOpenCloseListenerHearsWhenThereIsNoAdToLoad() {
        returningUser(true);
        pref("admob_open_ads_id", "");
        pref("admanager_open_ads_id", "");
        // A one-element array lets the lambda set a flag that the test can read.
        boolean[] closed = {false};
        new AppOpenManager(UltraChargingAnimationApplication.instance, () -> closed[0] = true).loadAdmobOpenAd();
        // Checked with no rest in between, so the listener must run during loadAdmobOpenAd itself.
        assertTrue(closed[0]);
    }

    @Test
    public void aFailedRewardedLoadFallsBackToTheRewardedInterstitialWhichUnlocks() {
        returningUser(true);
        // Index 2 of the trending grid is the locked item.
        phone.tap("gifView", 2);
        AnimationPreviewActivity preview = (AnimationPreviewActivity) phone.top();
        RewardedAdManager rewarded = RewardedAdManager.getInstance(preview);
        rewarded.listener = new AnimationRewardListener(preview);
        // Drives the load failure directly, with the rewarded manager wired to the preview's
        // reward listener.
        new RewardedLoadCallback(rewarded, preview).onAdFailedToLoad(NO_FILL); // AdMob has no fill
        phone.rest();
        assertTrue(rewardHeard()); // not the unlock the code also gives when every step fails
        // A heard reward must also leave the preview unlocked.
        assertFalse(preview.isAnimationLocked());
    }

    @Test
    public void bannersFallThroughTheirTiersAndTheShimmerGoesOnLoad() {
        ActivityHomeScreen homeScreen = returningUser(true);
        // The shimmer placeholder is gone once the first banner loads, and the container's first
        // child is the screen's adView.
        assertEquals(View.GONE, homeScreen.findViewById(R.id.fl_shimmer).getVisibility());
        assertSame(homeScreen.adView, ((ViewGroup) homeScreen.findViewById(R.id.AdContainer)).getChildAt(0));
        // a failed high banner hands over to the medium one
        AdView high = homeScreen.adView;
        // Calls the high banner's failure callback by hand with the home screen's banner views.
        new HighBannerListener(homeScreen, homeScreen.findViewById(R.id.rlBannerAds), homeScreen.findViewById(R.id.AdContainer),
                homeScreen, homeScreen.findViewById(R.id.AdContainer1)).onAdFailedToLoad(NO_FILL);
        phone.rest();
        assertNotNull(homeScreen.adView);
        assertNotSame(high, homeScreen.adView);
        // The medium banner replaces the high one in the same container slot.
        assertSame(homeScreen.adView, ((ViewGroup) homeScreen.findViewById(R.id.AdContainer)).getChildAt(0));
        // with no AdMob ids at all, AppLovin's banner is the one shown
        pref("google_high_banner_id", "");
        pref("google_medium_banner_id", "");
        pref("google_low_banner_id", "");
        // With every AdMob banner id cleared, the next screen opened falls through to an AppLovin
        // banner.
        phone.tap("rl_viewmore");
        AnimationAllListActivity list = (AnimationAllListActivity) phone.top();
        assertTrue(((ViewGroup) list.findViewById(R.id.AdContainer)).getChildAt(0) instanceof MaxAdView);
        assertEquals(View.GONE, list.findViewById(R.id.fl_shimmer).getVisibility());
    }

    @Test
    public void theAppOpenAdShowsOnReturnToTheForeground() {
        // the manifest's lifecycle-process provider, which Robolectric does not start by itself
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        returningUser(true);
        AppOpenManager appOpen = UltraChargingAnimationApplication.instance.appOpenManager;
        AppOpenAd ad = appOpen.appOpenAd;
        assertNotNull(ad);
        // The top screen's controller; pausing and stopping it sends the app to the background.
        ActivityController<? extends Activity> top = phone.stack.get(phone.stack.size() - 1);
        top.pause().stop();
        // A second in the background must not show or replace the ad.
        phone.waitFor(1000);
        assertSame(ad, appOpen.appOpenAd);
        // Coming back to the foreground shows the loaded ad, which is then replaced.
        top.restart().resume();
        phone.rest();
        assertNotNull(appOpen.appOpenAd);
        assertNotSame(ad, appOpen.appOpenAd); // shown, then the next one loaded
    }
}
