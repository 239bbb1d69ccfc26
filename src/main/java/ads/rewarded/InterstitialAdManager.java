/*
 * Loads and shows interstitial ads through one shared instance. It tries AdMob first, then an Ad
 * Manager unit through LoadCallback, then AppLovin, and each step starts when the previous unit id
 * is blank or its load fails. All networks share one loading flag, so only one request runs at a
 * time. showAd stores the caller's intent and finish flags, then either shows the first ready ad
 * or runs that pending action at once; when an ad closes or fails to show, notifyAdClosed runs it
 * instead. Static time and click counters limit how often ads appear, and registered listeners
 * hear load, open, close and failure events.
 */
package ads.rewarded;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class InterstitialAdManager {
    /**
     * Shared instance handed out by getInstance and created on its first call.
     */
    public static InterstitialAdManager instance;
    /**
     * Loaded ads waiting to be shown. The show callbacks clear each one once it appears or fails
     * to show, so a non-null value means ready.
     */
    public InterstitialAd admobAd, adManagerAd;
    public Activity activity;
    /**
     * Intent to start once the current ad closes or is skipped. runPendingAction consumes it
     * together with the two flags below.
     */
    public Intent pendingIntent;
    /**
     * finishActivity finishes the stored activity after the pending intent. finishAfterShow makes
     * runPendingAction load another ad.
     */
    public boolean finishAfterShow, finishActivity = false;
    /**
     * True while a full-screen ad is on screen; only the show callbacks set or clear it.
     */
    public boolean showing = false;
    /**
     * One flag guards all three networks, so any load call made while a request is running returns
     * without starting another.
     */
    public boolean loading = false;
    /**
     * Time in epoch milliseconds when the last ad opened. A value of 0 means none yet, and then
     * the next ready ad shows without a frequency check.
     */
    public static long lastShownTime = 0;
    /**
     * Counts showAd calls that found an ad ready but skipped it under the frequency rule.
     */
    public static int clickCount = 0;
    public MaxInterstitialAd applovinAd;

    /**
     * First step of the load chain. It records the activity that the later steps and
     * runPendingAction use.
     */
    public void loadAdmobAd(Activity activity) {

        // A missing or finishing activity is swapped for the home screen instance, which may
        // itself be null.
        if (activity == null || activity.isFinishing())
            activity = ActivityHomeScreen.instance;
        this.activity = activity;

        // With no activity at all, listeners get failure code 0 right away.
        if (activity == null) {
            notifyLoadFailed(0);
            return;
        }
        Application application = UltraChargingAnimationApplication.instance;
        // With no application object there is no context, so this returns without telling any
        // listener.
        if (application == null) {
            return;
        }
        Context context = application.getApplicationContext();

        Log.i("Admob", "ADMOB ads: " + 4);
        // Builds not installed from the Play Store, and builds with ads disabled, report failure
        // code 0 and load nothing.
        if (!AppUtils.isInstalledFromPlayStore(context)) {
            notifyLoadFailed(0);
            Log.i("Admob", "ADMOB ads: " + 2);
        } else {
            if (!UltraChargingAnimationApplication.isAdsEnabled()) {
                notifyLoadFailed(0);
                return;
            }

            // An ad that is already ready, or a request already running, makes this call a no-op
            // with no listener event.
            if (isAdReady()) {
                return;
            }

            if (loading) {
                return;
            }
            PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
            String adUnitID = prefsHelper.prefs.getString("admob_interstitial_id", null);

            if (TextUtils.isEmpty(adUnitID))
                adUnitID = "";


            // A blank AdMob id skips straight to the Ad Manager step.
            if (AppUtils.isBlank(adUnitID)) {
                loadAdManagerAd(this.activity);
                return;
            }

            if (admobAd == null && !loading) {
                loading = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdRequesting");
                InterstitialAd.load(context, adUnitID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                admobAd = ad;
                                loading = false;
                                Log.i("Admob", "ADMOB ads: onAdLoad");
                                // ShowCallback reports the open and close back to this manager,
                                // which runs the pending action on close.
                                admobAd.setFullScreenContentCallback(new ShowCallback(InterstitialAdManager.this));
                                Log.i("Admob", "ADMOB ads: " + 0);
                                UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdLoaded");
                                notifyAdLoaded(InterstitialAdManager.this);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                admobAd = null;
                                loading = false;
                                try {
                                    UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdFailToLoad:" + loadAdError.toString());
                                } catch (Exception | Error e) {
                                }
                                Log.i("Admob", "ADMOB ads: onAdFailedToLoad:" + loadAdError.getCode());
                                // When the app handler exists, the fallback to the Ad Manager step
                                // is posted to it as a separate message; without a handler it runs
                                // directly inside this callback.
                                android.os.Handler handler = UltraChargingAnimationApplication.handler;
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadAdManagerAd(InterstitialAdManager.this.activity);
                                        }
                                    });
                                } else
                                    loadAdManagerAd(InterstitialAdManager.this.activity);
                            }
                        });
            }
        }
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
            Log.i("Admob", "ADMOB ads: " + 1);
        }
        return instance;
    }

    /**
     * Static entry point that forwards to showAd on the shared instance.
     */
    public static void showAdThenStart(Activity source, Intent intent,
                                       boolean finishAfterShow,
                                       boolean finishActivity) {
        getInstance().showAd(source, intent, finishAfterShow, finishActivity);
    }

    /**
     * Starts the intent and finishes the source only when finishActivity is true; no ad is
     * involved.
     */
    public static void startActivityAndFinish(Activity source, Intent intent,
                                              boolean finishAfterShow,
                                              boolean finishActivity) {
        source.startActivity(intent);
        if (finishActivity) {
            source.finish();
        }
    }

    /**
     * Runs when an ad opens: the click count restarts and the time window is measured from now.
     */
    public static void resetClickTime() {
        clickCount = 0;
        lastShownTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Zeroing lastShownTime lets the next ready ad show without waiting.
     */
    public static void resetCounters() {
        lastShownTime = 0;
        clickCount = 0;
    }


    /**
     * True when any network holds a usable ad; the AppLovin ad must also report ready.
     */
    public boolean isAdReady() {
        return admobAd != null || adManagerAd != null || (applovinAd != null && applovinAd.isReady());
    }

    /**
     * Starts the pending intent, finishes the activity if asked, and reloads an ad when
     * finishAfterShow is set on a Play Store install. Both the intent and finish steps need a
     * stored activity. All three values are then cleared so that a later close does not repeat
     * them.
     */
    public final void runPendingAction() {
        if (activity != null && pendingIntent != null)
            activity.startActivity(pendingIntent);

        if (activity != null && finishActivity)
            activity.finish();

        if (finishAfterShow && AppUtils.isInstalledFromPlayStore(UltraChargingAnimationApplication.instance)) {
            loadAdmobAd(activity);
        }
        finishAfterShow = false;
        pendingIntent = null;
        finishActivity = false;
    }

    /**
     * The intent and flags are stored first, so the close callback can find them if an ad shows.
     */
    public void showAd(Activity context, Intent pendingIntent, boolean finishAfterShow, boolean finishActivity) {

        this.activity = context;
        this.pendingIntent = pendingIntent;
        this.finishAfterShow = finishAfterShow;
        this.finishActivity = finishActivity;

        if (isAdReady()) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            Log.i("isTimeToAdDisplay", "ADMOB ads click_count::" + clickCount + " :: Total:" + (currentTime - lastShownTime));
            boolean isTimeToAdDisplay = true;
            // Example with the fallback limits: an ad opened 10,000 ms ago and clickCount 2 fail
            // both tests, because 10,000 is not above 30,000 and 2 is below 3. The ad is skipped,
            // clickCount becomes 3, and the next call shows it.
            if (lastShownTime != 0) {
                try {
                    PrefsHelper prefs = PrefsHelper.getInstance(UltraChargingAnimationApplication.instance.getApplicationContext());

                    String freq_time = prefs.prefs.getString("ad_freq_time", null);
                    String freq_count = prefs.prefs.getString("ad_freq_count", null);

                    // A missing or non-numeric preference makes parseInt throw, which drops to the
                    // fallback of 30,000 ms or 3 skipped clicks.
                    int intfreqsec = Integer.parseInt(freq_time);
                    int freqclick = Integer.parseInt(freq_count);
                    // Elapsed milliseconds are compared with the ad_freq_time value as stored.
                    // Either a long enough gap or enough skipped clicks allows the ad.
                    isTimeToAdDisplay = currentTime - lastShownTime > intfreqsec || clickCount >= freqclick;
                } catch (Exception e) {
                    e.printStackTrace();
                    isTimeToAdDisplay = currentTime - lastShownTime > 30000 || clickCount >= 3;
                }
            }
            if (isTimeToAdDisplay) {
                // AdMob takes precedence over Ad Manager, which takes precedence over AppLovin.
                // Returning here leaves the pending action to the close callback.
                if (admobAd != null) {
                    admobAd.show(context);
                } else if (adManagerAd != null) {
                    adManagerAd.show(context);
                } else if (applovinAd != null && applovinAd.isReady())
                    applovinAd.showAd();
                return;
            }
        }
        // Only skips of a ready ad count toward the click limit. With no ad loaded, the pending
        // action runs at once.
        if (isAdReady()) {
            clickCount++;
        }
        runPendingAction();
    }

    /**
     * Second step of the chain. A blank adx id passes on to AppLovin; otherwise LoadCallback
     * either stores the loaded ad or moves on to AppLovin when the load fails.
     */
    public final void loadAdManagerAd(Activity activity) {
        if (!loading) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance(activity);
            AppUtils.isBlank("0");
            if (adManagerAd == null && !loading) {
                String adUnitID = prefsHelper.prefs.getString("adx_interstitial_id", null);
                if (AppUtils.isBlank(adUnitID))
                    loadApplovinAd(activity);
                else {
                    loading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdManagerRequesting");
                    InterstitialAd.load(activity, adUnitID, adRequest,
                            new LoadCallback(this, activity));
                }
            }
        }
    }

    /**
     * Last step of the chain: an uninitialized SDK, a blank id or a failed load each end in
     * notifyLoadFailed.
     */
    public final void loadApplovinAd(Activity activity) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(activity);
        if (applovinAd == null && !loading) {
            // An uninitialized AppLovin SDK ends the chain with a failure sent to listeners.
            if (!AppLovinSdk.getInstance(activity).isInitialized()) {
                notifyLoadFailed(0);
                return;
            }
            String adUnitID = prefsHelper.prefs.getString("applovin_interstitial_id", null);
            Log.i("AppLovinAds", "AppLovinAds Selected adUnitId : " + adUnitID);
            if (AppUtils.isBlank(adUnitID)) {
                notifyLoadFailed(0);
            } else {
                MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitID, activity);
                loading = true;
                UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinRequesting");

                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // The ad is stored only after it loads, so isAdReady never counts a
                        // request that is still running.
                        applovinAd = interstitialAd;
                        loading = false;
                        Log.i("AppLovin", "AppLovin ads: onAdLoad");
                        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinLoaded");
                        notifyAdLoaded(InterstitialAdManager.this);
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        applovinAd = null;
                        loading = false;
                        try {
                            UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinFailToLoad:" + error.toString());
                        } catch (Exception | Error e) {
                        }
                        Log.i("ADMANAGER", "ADMANAGER ads: onAdFailedToLoad:" + error.getCode());
                        notifyLoadFailed(error.getCode());
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        // Clearing the reference on display keeps the same ad from being shown
                        // twice. The close arrives later through onAdHidden.
                        showing = true;
                        applovinAd = null;

                        Log.d("TAG", "The ad was shown.");
                        notifyAdOpened(InterstitialAdManager.this);
                        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinShown");
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        showing = false;
                        Log.d("TAG", "The ad was dismissed.");
                        notifyAdClosed(InterstitialAdManager.this);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed display still reports a close, so pending navigation goes
                        // ahead.
                        showing = false;
                        applovinAd = null;
                        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinFailToShow");
                        notifyAdClosed(InterstitialAdManager.this);

                    }
                });
                Log.i("AppLovinAds", "AppLovinAds ads: " + 5);
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Sends the code to every listener; 0 marks failures decided in this class rather than by a
     * network.
     */
    public final void notifyLoadFailed(int errorCode) {
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onAdFailedToLoad(errorCode);
            }
        }
    }

    public ArrayList<AdEventListener> listeners = new ArrayList<>();


    public static void notifyAdLoaded(InterstitialAdManager adsManager) {
        if (adsManager.listeners != null && adsManager.listeners.size() > 0) {
            for (int i = 0; i < adsManager.listeners.size(); i++) {
                adsManager.listeners.get(i).onAdLoaded();
            }
        }
    }


    /**
     * The pending action runs before the listeners hear of the close.
     */
    public static void notifyAdClosed(InterstitialAdManager adsManager) {
        adsManager.runPendingAction();
        if (adsManager.listeners != null && adsManager.listeners.size() > 0) {
            for (int i = 0; i < adsManager.listeners.size(); i++) {
                adsManager.listeners.get(i).onAdClosed();
            }
        }
    }

    /**
     * Opening an ad restarts the frequency window through resetClickTime.
     */
    public static void notifyAdOpened(InterstitialAdManager adsManager) {
        resetClickTime();
        if (adsManager.listeners != null && adsManager.listeners.size() > 0) {
            for (int i = 0; i < adsManager.listeners.size(); i++) {
                adsManager.listeners.get(i).onAdOpened();
            }
        }
    }

    /**
     * This class calls only onAdClosed, onAdFailedToLoad, onAdLoaded and onAdOpened on its
     * listeners.
     */
    public interface AdEventListener {
        void onAdClosed();

        void onAdFailedToLoad(int errorCode);

        void onAdLoaded();

        void onAdOpened();

        void onAdLoading();

        void onRewardedAdCompleted();
    }


}
