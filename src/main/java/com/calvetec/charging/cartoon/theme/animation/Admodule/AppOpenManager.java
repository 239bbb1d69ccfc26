/*
 * Loads an app-open ad in the background and shows it when the whole app comes back to the
 * foreground. The constructor registers the instance for per-activity callbacks, which keep
 * currentActivity pointing at the last started or resumed activity. It also registers it as a
 * process-lifecycle observer, whose ON_START runs onStart. Loading tries the ID stored under
 * "admob_open_ads_id" first and falls back to loadAdManagerOpenAd when that ID is blank or its
 * load fails. Each path that ends without a loaded ad calls notifyAdClosed, and the loaded ad sits
 * in appOpenAd, which gates both reloading and showing.
 */
package com.calvetec.charging.cartoon.theme.animation.Admodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationAllListActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;
import com.calvetec.charging.cartoon.theme.animation.UI.BatteryInfoActivity;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.rewarded.InterstitialAdManager;
import ads.rewarded.AppOpenShowCallback;
import app.battery.helper.AppUtils;
import app.power.PrefsHelper;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Supplied at construction and called through notifyAdClosed whenever loading gives up, so the
     * caller can continue without an ad.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }

    public final UltraChargingAnimationApplication application;
    /**
     * Stays null until a load callback succeeds; isAdLoaded is just a null check on it.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Set on every start or resume, and cleared when any activity is destroyed, even one that is
     * not current, so onStart may see null.
     */
    public Activity currentActivity;
    public AdClosedListener closeListener;
    /**
     * Static, so it is shared by every instance; onStart will not show an ad while it is true.
     */
    public static boolean adShowing = false;
    /**
     * Replaced on each load attempt, so only the latest request's callback is kept here.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(UltraChargingAnimationApplication myApplication, AdClosedListener closeListener) {
        application = myApplication;
        this.closeListener = closeListener;
        // Both registrations happen here, so currentActivity is already tracked by the time the
        // process-level ON_START reaches onStart.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void notifyAdClosed() {
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }

    /**
     * First of the two loaders; the result arrives asynchronously in loadCallback rather than as a
     * return value.
     */
    public void loadAdmobOpenAd() {
        if (application == null) {
            notifyAdClosed();
            return;
        }
        if (!AppUtils.isInstalledFromPlayStore(application.getApplicationContext())) {
            notifyAdClosed();
            return;
        }

        // Any exception while reading the preference is swallowed, and adsId keeps its initial
        // empty value, which the blank check below treats as missing.
        final PrefsHelper prefs = PrefsHelper.getInstance(application);
        String adsId = "";
        try {
            adsId = prefs.prefs.getString("admob_open_ads_id", null);
            if (AppUtils.isBlank(adsId)) {
                Log.i("Application", "AppOpen_OpenAdsId not available");
            } else {
                Log.i("Application", "AppOpen_OpenAdsId got from server");
            }
        } catch (Exception e) {
        }

        // A blank primary ID hands control to the second source instead of ending the load.
        if (AppUtils.isBlank(adsId)) {
            loadAdManagerOpenAd();
            return;
        }
        // Returns early without notifying the listener, because an ad is already available to
        // show.
        if (isAdLoaded()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                super.onAdFailedToLoad(loadAdError);
                // A failed primary load gets one retry through the second source's ID.
                loadAdManagerOpenAd();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, adsId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Final loader: a blank ID or a failed load ends in notifyAdClosed, with no further fallback.
     */
    public void loadAdManagerOpenAd() {
        if (application == null) {
            notifyAdClosed();
            return;
        }
        if (!AppUtils.isInstalledFromPlayStore(application.getApplicationContext())) {
            notifyAdClosed();
            return;
        }

        final PrefsHelper prefs = PrefsHelper.getInstance(application);
        String adsId = "";
        try {
            adsId = prefs.prefs.getString("admanager_open_ads_id", null);
            if (AppUtils.isBlank(adsId)) {
                Log.i("Application", "AppOpen_OpenAdsId not available");
            } else {
                Log.i("Application", "AppOpen_OpenAdsId got from server");
            }
        } catch (Exception e) {
        }

        if (AppUtils.isBlank(adsId)) {
            notifyAdClosed();
            return;
        }
        if (isAdLoaded()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("onAppOpenAdLoaded", "onAppOpenAdFailed");
                super.onAdFailedToLoad(loadAdError);
                notifyAdClosed();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, adsId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * Together with onActivityResumed, keeps currentActivity on the activity that onStart will
     * show the ad over.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Runs on the process ON_START, that is when the app as a whole returns to the foreground, not
     * for each activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        boolean isActivityValid = false;

        // Only these five activity types qualify; the null and isFinishing checks apply to the
        // home-screen case only, because the other types are joined by OR.
        if ((currentActivity != null && !currentActivity.isFinishing() && currentActivity instanceof ActivityHomeScreen)
                || currentActivity instanceof ActivitySetting
                || currentActivity instanceof AnimationAllListActivity
                || currentActivity instanceof AnimationPreviewActivity
                || currentActivity instanceof BatteryInfoActivity) {
            isActivityValid = true;
        }

        if (isActivityValid) {
            Log.i("AppOpen_", "onStart isActivityValid true");
            if (application != null) {
                // Both conditions are needed: no other app-open ad is on screen and a loaded ad
                // exists.
                if (!adShowing && isAdLoaded()) {
                    Log.i("AppOpen_", "Will show ad.");
                    // Yields to an interstitial that InterstitialAdManager reports as showing, so
                    // two full-screen ads never stack.
                    if (application != null && InterstitialAdManager.getInstance() != null && InterstitialAdManager.getInstance().showing) {
                        Log.i("AppOpen_", "AppOpen_InterstitialAds Showing.");
                    } else {
                        // The callback receives this manager, giving it access to the manager's
                        // fields after the ad is shown.
                        AppOpenShowCallback fullScreenContentCallback =
                                new AppOpenShowCallback(this);
                        try {
                            if (currentActivity == null || !currentActivity.isFinishing()) {
                                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                                appOpenAd.show(currentActivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.i("AppOpen_", "Can not show ad.");
                }
            }
        } else {
            Log.i("AppOpen_", "onStart isActivityValid false");
        }
        Log.i("AppOpen_", "onStart");
    }
}
