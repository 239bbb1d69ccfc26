package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.applovin.mediation.ads.MaxAdView;
import com.calvetec.charging.cartoon.theme.animation.Admodule.AppOpenManager;
import com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds.TemplateView;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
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
import org.robolectric.shadows.ShadowLog;

import ads.rewarded.InterstitialAdManager;
import ads.rewarded.RewardedAdManager;
import ads.rewarded.RewardedLoadCallback;
import ads.rewarded.ShowCallback;
import app.power.PrefsHelper;
import app.ui.listeners.AnimationRewardListener;
import app.ui.listeners.HighBannerListener;

/** The app's ad plumbing (issue 13) on the ad stand-ins, as a Play-Store install runs it. */
public class AdsTest extends AppTest {
    private static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");


    @After
    public void closeScreens() {
        for (int i = phone.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = phone.stack.get(i);
            if (i == phone.stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        phone.stack.clear();
    }

    /** A Play-Store install past the language screen, permissions granted, on the home screen. */
    private Phone home() {
        Context app = phone.app();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        PrefsHelper.putBoolean(app, "first", false);
        phone.grant().launch();
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        return phone;
    }

    private void pref(String key, String value) {
        PrefsHelper.putString(phone.app(), key, value);
    }

    @Test
    public void interstitialIsHeldBackByTheGateShownAfterThreeSkipsOrAnApplyAndTheScreenClosesAfterIt() {
        home();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // the splash has just shown its ad, so the gate (30 s or 3 skips) holds the next three back
        for (int skip = 1; skip <= 4; skip++) {
            InterstitialAd ad = ads.admobAd;
            assertNotNull(ad);
            phone.tap("rl_viewmore").back();
            assertTrue(phone.top() instanceof ActivityHomeScreen);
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
        phone.tap("gifView").tap("tv_apply").tap("btnYes");
        assertNotSame(ad, ads.admobAd);
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertTrue(phone.log.contains("closed: AnimationPreviewActivity"));
    }

    @Test
    public void aFailedInterstitialShowStillClosesTheScreen() {
        home().tap("rl_viewmore");
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        InterstitialAdManager.resetCounters();
        ShowCallback appCallback = new ShowCallback(ads);
        ads.admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() { // the SDK reports the show failed instead
                appCallback.onAdFailedToShowFullScreenContent(new AdError(0, "Internal error.", "com.google.android.gms.ads"));
            }
        });
        phone.back();
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        assertFalse(ads.showing);
    }

    @Test
    public void aRewardedAdWatchedToTheEndUnlocksTheAnimation() {
        home().tap("gifView", 2);
        AnimationPreviewActivity preview = (AnimationPreviewActivity) phone.top();
        assertTrue(preview.isAnimationLocked());
        phone.tap("tv_apply").tap("btn_watch");
        assertTrue(rewardHeard());
        assertFalse(preview.isAnimationLocked());
        assertTrue(phone.log.contains("toast: Animation Unlock Successfully"));
    }

    @Test
    public void aFailedRewardedLoadFallsBackToTheRewardedInterstitialWhichUnlocks() {
        home().tap("gifView", 2);
        AnimationPreviewActivity preview = (AnimationPreviewActivity) phone.top();
        RewardedAdManager rewarded = RewardedAdManager.getInstance(preview);
        rewarded.listener = new AnimationRewardListener(preview);
        new RewardedLoadCallback(rewarded, preview).onAdFailedToLoad(NO_FILL); // AdMob has no fill
        phone.rest();
        assertTrue(rewardHeard()); // not the unlock the code also gives when every step fails
        assertFalse(preview.isAnimationLocked());
    }

    @Test
    public void bannersFallThroughTheirTiersAndTheShimmerGoesOnLoad() {
        home();
        ActivityHomeScreen homeScreen = (ActivityHomeScreen) phone.top();
        assertEquals(View.GONE, homeScreen.findViewById(R.id.fl_shimmer).getVisibility());
        assertSame(homeScreen.adView, ((ViewGroup) homeScreen.findViewById(R.id.AdContainer)).getChildAt(0));
        // a failed high banner hands over to the medium one
        AdView high = homeScreen.adView;
        new HighBannerListener(homeScreen, homeScreen.findViewById(R.id.rlBannerAds), homeScreen.findViewById(R.id.AdContainer),
                homeScreen, homeScreen.findViewById(R.id.AdContainer1)).onAdFailedToLoad(NO_FILL);
        phone.rest();
        assertNotNull(homeScreen.adView);
        assertNotSame(high, homeScreen.adView);
        assertSame(homeScreen.adView, ((ViewGroup) homeScreen.findViewById(R.id.AdContainer)).getChildAt(0));
        // with no AdMob ids at all, AppLovin's banner is the one shown
        pref("google_high_banner_id", "");
        pref("google_medium_banner_id", "");
        pref("google_low_banner_id", "");
        phone.tap("rl_viewmore");
        AnimationAllListActivity list = (AnimationAllListActivity) phone.top();
        assertTrue(((ViewGroup) list.findViewById(R.id.AdContainer)).getChildAt(0) instanceof MaxAdView);
        assertEquals(View.GONE, list.findViewById(R.id.fl_shimmer).getVisibility());
    }

    @Test
    public void preloadedNativeAdsAreSplicedIntoTheList() {
        home();
        pref("native_ads_frequency_count", "2");
        phone.tap("rl_viewmore");
        TemplateView ad = find(phone.top().getWindow().getDecorView(), TemplateView.class);
        assertNotNull(ad);
        assertEquals("stub-adx-native-1", ad.headlineView.getText().toString());
    }

    @Test
    public void theExitSheetShowsANativeAdAndClosesTheAppOnYes() {
        home().back();
        TemplateView ad = find(phone.dialog().getWindow().getDecorView(), TemplateView.class);
        assertEquals("stub-adx-native-3", ad.headlineView.getText().toString());
        phone.tap("tvNoBtn");
        assertTrue(phone.top() instanceof ActivityHomeScreen);
        phone.back().tap("tvYesBtn");
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void theAppOpenAdShowsOnReturnToTheForeground() {
        // the manifest's lifecycle-process provider, which Robolectric does not start by itself
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        home();
        AppOpenManager appOpen = UltraChargingAnimationApplication.instance.appOpenManager;
        AppOpenAd ad = appOpen.appOpenAd;
        assertNotNull(ad);
        ActivityController<? extends Activity> top = phone.stack.get(phone.stack.size() - 1);
        top.pause().stop();
        phone.waitFor(1000);
        assertSame(ad, appOpen.appOpenAd);
        top.restart().resume();
        phone.rest();
        assertNotNull(appOpen.appOpenAd);
        assertNotSame(ad, appOpen.appOpenAd); // shown, then the next one loaded
    }

    /** The listener heard of an earned reward, which it logs. */
    private static boolean rewardHeard() {
        return ShadowLog.getLogsForTag("RewardedAds").stream().anyMatch(l -> l.msg.endsWith("onRewardedAdCompleted"));
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
