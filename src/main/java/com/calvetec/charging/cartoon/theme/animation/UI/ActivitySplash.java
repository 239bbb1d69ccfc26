/*
 * Runs the launch screen: it shows the live battery level and a spinning view, then, if a network
 * is up, gets ad consent, copies Firebase Remote Config values into preferences, and calls a
 * user-check API whose callback is handed this activity. handleConfigResponse reads the stored
 * "extra" flags to pick a maintenance dialog, a mandatory update dialog, a splash ad, or the next
 * screen. Splash ads fall through in order: AdMob, then Ad Manager (adx_splash_id), then AppLovin
 * MAX, then the next screen. Every load posts one timeout that forces navigation. PrefsHelper
 * preferences carry the values between steps; navigated makes leaving happen once, and paused
 * defers it to onResume.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;
import com.calvetec.charging.cartoon.theme.animation.PrefetchTask;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.SdkInitCallback;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import app.ui.listeners.ApiResponseCallback;
import app.ui.listeners.ConsentErrorRunnable;
import app.ui.listeners.ConsentResultListener;
import app.ui.listeners.DialogConfirmListener;
import app.ui.listeners.FullScreenCallbackAdmob;
import app.ui.listeners.FullScreenCallbackAdx;
import app.ui.listeners.SplashMaxAdListener;
import app.battery.helper.AppUtils;
import app.battery.helper.ConsentManager;
import app.power.PrefsHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.skyfishjy.library.RippleBackground;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Settings written by earlier steps, such as ad ids, the timeout and flags, are read back from
 * PrefsHelper preferences instead of being passed between methods.
 */
public class ActivitySplash extends AppCompatActivity {
    /**
     * Written only by batteryChangeReceiver; it is bound in onCreate before the receiver is
     * registered.
     */
    public TextView batteryPercentageView;

    /**
     * Created with the no-argument constructor during construction on the main thread, so the
     * splash timeout runs on the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * True between onPause and onResume; ad loaders check it so they don't request or show an ad
     * while the screen is hidden.
     */
    public boolean paused = false;
    /**
     * Set when navigation is asked for while paused; onResume clears it and does the deferred
     * start.
     */
    public boolean pendingNavigation = false;
    /**
     * One-way latch: once true, later navigateToNextScreen calls return at once, and ads that load
     * later are dropped.
     */
    public boolean navigated = false;
    public MaxInterstitialAd maxInterstitialAd;
    /**
     * True only while no splash_response is saved, which means no user-check response has been
     * stored yet; it gates the FirebaseData events.
     */
    public boolean firebaseLogging = false;

    /**
     * Fallback posted for 10 s on the application's handler by fetchRemoteConfig; if the fetch
     * hasn't finished by then, the flow moves on to the user check. apiCalled keeps a late fetch
     * result from calling the API a second time.
     */
    public Runnable firebaseTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (firebaseLogging) {
                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "RunnableCall");
            }
            startUserCheckApi();
        }
    };
    /**
     * Set inside the UI-thread runnable of startUserCheckApi, so the request goes out at most once
     * per activity.
     */
    public boolean apiCalled = false;
    /**
     * Null until the first scheduleSplashTimeout; navigateToNextScreen and cancelSplashTimeout
     * remove it from handler.
     */
    public Runnable timeoutRunnable;
    public String logTag = "AppLovinAds";
    /**
     * All three ad loaders call scheduleSplashTimeout, so this flag keeps it to a single timer
     * that starts at the first request.
     */
    public boolean timeoutScheduled = false;

    public ObjectAnimator objectAnimator;
    public ConsentManager consentManager;

    /**
     * Registered for ACTION_BATTERY_CHANGED, a sticky broadcast, so it fires at once with the
     * current level. A missing extra shows "-1%".
     */
    public BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            batteryPercentageView.setText(String.valueOf(level) + "%");
        }
    };

    // Logs each step once, and only from version code 11 on
    public static void reportStepReached(Context context, String step) {
        // The step name is the preference key, e.g. "STEP_SPLASH"; the marker "1" is written only
        // after the event is logged, so below version 11 nothing is stored and the step can still
        // be logged after an upgrade.
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String value = prefs.prefs.getString(step, null);
        boolean isSupportedVersion = getVersionCode(context) >= 11;
        if (AppUtils.isBlank(value) && isSupportedVersion) {
            UltraChargingAnimationApplication.logFlurryEvent("Steps", "Reach", step);
            prefs.putString(step, "1");
        }
    }

    /**
     * Static and taking the splash as an argument, so code that holds only a reference to the
     * activity can stop the pending timeout. Any exception is swallowed.
     */
    public static void cancelSplashTimeout(ActivitySplash splash) {
        try {
            if (splash.timeoutRunnable != null && splash.handler != null) {
                splash.handler.removeCallbacks(splash.timeoutRunnable);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Reads this package's own versionCode and falls back to 1 if the lookup throws;
     * reportStepReached compares the result with 11.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int versionCode = 1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Last link of the ad chain. While paused, or with no applovin_interstitial_id, it goes
     * straight to the next screen. What happens after a load or a failure is left to
     * SplashMaxAdListener.
     */
    public final void loadMaxAd() {
        if (paused) {
            Log.i("admob onAdLoaded", "Avoid to Load Adx");
            navigateToNextScreen();
            return;
        }

        String applovinInterstitialId = PrefsHelper.getInstance(this).prefs.getString("applovin_interstitial_id", null);
        if (AppUtils.isBlank(applovinInterstitialId)) {
            navigateToNextScreen();
            return;
        }

        // A request is made only when the SDK reports itself initialized; otherwise nothing is
        // requested, and only the timeout below moves the splash on.
        if (maxInterstitialAd == null) {
            if (AppLovinSdk.getInstance(this).isInitialized()) {
                Log.i(logTag, logTag + " Selected adUnitId : " + applovinInterstitialId);
                MaxInterstitialAd interstitialAd = new MaxInterstitialAd(applovinInterstitialId, this);
                UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AppLovinRequesting");
                interstitialAd.setListener(new SplashMaxAdListener(this, interstitialAd));
                Log.i(logTag, logTag + " ads: " + 5);
                interstitialAd.loadAd();
            }
        }

        // Reached on every path that doesn't navigate first, so the splash leaves after the
        // timeout even if the MAX listener never calls back.
        scheduleSplashTimeout();
    }

    /**
     * Stores every "extra" key as a string preference and commits before reading the flags, so the
     * ad loaders can read the new values right after. On any parse error, such as a missing
     * "extra", the splash moves on to the next screen, and splash_response is not saved.
     */
    public void handleConfigResponse(String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            PrefsHelper prefs = PrefsHelper.getInstance(this);
            SharedPreferences.Editor editor = prefs.prefs.edit();

            JSONObject extras = jObject.getJSONObject("extra");
            Iterator<String> iterator = extras.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = extras.getString(key);
                Log.i("response", "key ::: " + key + " :: " + value);
                editor.putString(key, value);
            }
            editor.commit();

            String under_maintenance = extras.optString("under_maintenance");
            String version_update_msg = extras.optString("version_update_msg");
            String ad_splash = extras.optString("ad_splash");
            String needToForceUpdate = extras.optString("needToForceUpdate");
            String update_redirect_link = extras.optString("update_redirect_link");

            // Maintenance is the default: a missing or empty under_maintenance, or any value other
            // than exactly "0" such as "1" or " 0", shows the dialog, and nothing else runs.
            if (TextUtils.isEmpty(under_maintenance) || !under_maintenance.equals("0")) {
                showMaintenanceDialog();
            } else {
                /// Check New Version Update
                if (TextUtils.isEmpty(needToForceUpdate) || !needToForceUpdate.equals("0")) {
                    showUpdateDialog(version_update_msg, update_redirect_link);
                } else {
                    // Only the exact value "1" loads ads; "0", "true" or a missing key go straight
                    // to the next screen.
                    if (!TextUtils.isEmpty(ad_splash) && ad_splash.equals("1")) {
                        loadAdmobSplashAd();
                    } else {
                        navigateToNextScreen();
                    }
                }
            }

            // Started on a fresh thread on every successful parse, whichever branch was taken
            // above.
            new Thread(new PrefetchTask()).start();

            Log.e("SplashResponse : ", response);
            // Saved last, so only a fully parsed response is stored; once it exists,
            // fetchRemoteConfig sets firebaseLogging to false on later launches.
            prefs.putString("splash_response", response);

        } catch (Exception e) {
            e.printStackTrace();
            // Also catches exceptions thrown while building a dialog or starting an ad load, so a
            // failure at that point still leaves the splash.
            navigateToNextScreen();
        }
    }

    public final void navigateToNextScreen() {
        if (navigated) {
            return;
        }
        // Latched before anything else, so the timeout, ad callbacks and the pause path can all
        // call in and only the first call acts.
        navigated = true;
        try {
            // Removes the pending timeout so it can't fire again after this navigation.
            if (timeoutRunnable != null && handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        } catch (Exception ignore) {
        }
        // Agar app background mein gayi hai to UI par navigate mat karo
        if (paused) {
            // navigated is already true at this point, so a later call won't retry; onResume reads
            // pendingNavigation and does the start instead.
            pendingNavigation = true;
            Log.i("admob onAdLoaded", "Avoid to Show Ads");
            return;
        }
        // "first" defaults to true, so the language screen opens until some other screen stores
        // false; after that, the home screen opens and receives the extras this splash was
        // launched with.
        if (PrefsHelper.getBoolean(this, "first", true)) {
            Intent i = new Intent(this, LanguageFirstOpenActivity1.class);
            i.putExtra("is_from_splash", "1");
            startActivity(i);
        } else {
            Intent i = new Intent(this, ActivityHomeScreen.class);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                i.putExtras(bundle);
            }
            startActivity(i);
        }
        // Finishing removes the splash from the back stack, so Back doesn't return to it.
        finish();
    }

    public final void showUpdateDialog(String version_update_msg, String update_redirect_link) {
        final Dialog dialog = new Dialog(this);
        // Window attributes are changed and the title feature requested before setContentView;
        // requestWindowFeature must come before the content is set.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled and has no "later" button, so the update is mandatory.
        // Tapping update dismisses the dialog but leaves the splash in place; when no app can open
        // the link, the dialog stays.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ask_update_app);
        TextView tv_later_TV = dialog.findViewById(R.id.tv_cancel);
        tv_later_TV.setVisibility(View.GONE);
        TextView tv_update_TV = dialog.findViewById(R.id.tv_apply);
        TextView tv_message_TV = dialog.findViewById(R.id.tv_update_message);
        // optString gives "" for a missing key, so an absent message shows an empty text, not
        // "null".
        tv_message_TV.setText("" + version_update_msg);
        tv_update_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(update_redirect_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Opens the link in its own document and task, without keeping it in history,
                // apart from the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        // Second try with a plain VIEW intent without the extra flags, after the
                        // first start fails.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update_redirect_link)));
                    } catch (ActivityNotFoundException notFound) {
                        // Nothing can open the link, so the dialog stays.
                        return;
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * No ad loader runs on the maintenance path, so no splash timeout is set; the dialog stays
     * until its button finishes the activity, and no next screen is opened.
     */
    public final void showMaintenanceDialog() {
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_maintenance_app);
        TextView tv_update_TV = dialog.findViewById(R.id.tv_apply);
        TextView tv_message_TV = dialog.findViewById(R.id.tv_update_message);
        tv_message_TV.setText("Our Application Under Maintenance So Please Try Again Later.");
        tv_update_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Guarded by timeoutScheduled, so repeated calls from the AdMob, Ad Manager and MAX loaders
     * keep the first timer and its first deadline.
     */
    public final void scheduleSplashTimeout() {
        if (timeoutScheduled) return;
        timeoutScheduled = true;
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        int timeout = 10000;
        try {
            // splash_time_out is read as milliseconds, e.g. "8000" gives 8 s. A missing key gives
            // parseInt(null), and a non-numeric value also throws, so both keep 10000 ms.
            timeout = Integer.parseInt(prefs.prefs.getString("splash_time_out", null));
        } catch (Exception ignore) {
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity is already closing, e.g. after the maintenance
                // button called finish().
                if (isFinishing()) return;
                navigateToNextScreen();
            }
        };
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Removes the callback from the application's handler, the same one fetchRemoteConfig posted
     * it on; removing it from this.handler would leave it queued.
     */
    public final void cancelFirebaseTimeout() {
        if (firebaseTimeoutRunnable != null) {
            UltraChargingAnimationApplication.handler.removeCallbacks(firebaseTimeoutRunnable);
        }
    }

    /**
     * Static, so the value is shared by every splash instance. It is set true just before an
     * interstitial is shown, and false in onCreate and after an AdMob load failure.
     */
    public static boolean adShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the static flags for a new launch, so state left by an earlier instance doesn't
        // carry over.
        adShowing = false;
        AlarmUIActivity.isAlarmShowing = false;
        setContentView(R.layout.activity_splash);
        if (UltraChargingAnimationApplication.instance != null) {
            // Uses the application context so the SDK setup isn't tied to this activity;
            // initializeSdk is called only while the SDK reports itself not initialized.
            AppLovinSdk.getInstance(UltraChargingAnimationApplication.instance).setMediationProvider(AppLovinMediationProvider.MAX);
            Log.i("AppLovinSdk", "AppLovinSdk ::: Started");
            if (!AppLovinSdk.getInstance(UltraChargingAnimationApplication.instance).isInitialized()) {
                AppLovinSdk.initializeSdk(UltraChargingAnimationApplication.instance, new SdkInitCallback(UltraChargingAnimationApplication.instance));
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrefsHelper prefs = PrefsHelper.getInstance(this);


        batteryPercentageView = findViewById(R.id.tv_battery_percentage);
        RippleBackground rippleBackground = findViewById(R.id.content);
        // Starts the ripple only once.
        if (!rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.startRippleAnimation();
        }

        // One full turn every 100 ms, repeated forever at constant speed; cancelled in onDestroy.
        objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.view), "rotation", 0f, 360f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(100);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        registerReceiver(batteryChangeReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        reportStepReached(this, "STEP_SPLASH");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected network continues the flow; offline, a dialog is shown and no config,
        // API call or timeout follows.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            Log.d("Network", "Connected");
            try {
                Log.i("ConsentMsg", "ConsentMsg::::: Called");
                Context context = getApplicationContext();
                // Created lazily and stored statically with the application context, so later
                // splash instances reuse the same ConsentManager.
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(context);
                }
                consentManager = ConsentManager.instance;
                Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + consentManager.canRequestAds());
                // If consent already allows ads, the config fetch starts at once; otherwise
                // ConsentResultListener receives the result of the consent request.
                if (consentManager.canRequestAds()) {
                    if (!isFinishing()) {
                        fetchRemoteConfig();
                        UltraChargingAnimationApplication.logFlurryEvent("ConsentManager", "Action", "CanRequestAdsDirect");
                    }
                } else {
                    UltraChargingAnimationApplication.logFlurryEvent("ConsentManager", "Action", "CanNotRequestAdsDirect");
                    consentManager.requestConsent(this, new ConsentResultListener(this));
                }
            } catch (Exception e) {
                if (!isFinishing()) {
                    // A throw anywhere in the consent setup hands off to ConsentErrorRunnable on
                    // the UI thread, unless the activity is finishing.
                    runOnUiThread(new ConsentErrorRunnable(this));
                }
            }
        } else {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            pDialog.setContentText("Please turn on internet connection to continue");
            pDialog.setConfirmText("Close");
            pDialog.setCancelable(false);
            pDialog.setTitleText("No internet Connection");
            pDialog.setConfirmClickListener(new DialogConfirmListener(this));
            pDialog.show();
            Log.d("Network", "Not Connected");
        }
        // Sends the install-source event once per install, marked by the "1" stored under
        // is_event_send_for_first_time.
        if (AppUtils.isBlank(prefs.prefs.getString("is_event_send_for_first_time", null))) {
            UltraChargingAnimationApplication.logFlurryEvent("IsFromPlayStore", "Action", "PlayStore_" + AppUtils.isInstalledFromPlayStore(this));
            prefs.putString("is_event_send_for_first_time", "1");
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered; that case is ignored so onDestroy still reaches cancel and super.
            unregisterReceiver(batteryChangeReceiver);
        } catch (IllegalArgumentException ignore) {
        }
        // objectAnimator is assigned in onCreate just after setContentView, so it is set here
        // unless onCreate failed before that line.
        objectAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Set before super.onPause so every ad callback and navigation after this point sees the
        // screen as hidden.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Repeats the destination choice in navigateToNextScreen; that method can't be called
        // again here because navigated is already true.
        if (pendingNavigation) {
            pendingNavigation = false;
            if (PrefsHelper.getBoolean(this, "first", true)) {
                Intent i = new Intent(this, LanguageFirstOpenActivity1.class);
                i.putExtra("is_from_splash", "1");
                startActivity(i);
            } else {
                Intent i = new Intent(this, ActivityHomeScreen.class);
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    i.putExtras(bundle);
                }
                startActivity(i);
            }
            finish();
        }
    }

    public void loadAdmobSplashAd() {
        PrefsHelper prefs = PrefsHelper.getInstance(this);
        // Checks run in order: ads disabled, not installed from the Play Store, or paused each
        // skip every ad network and go to the next screen.
        if (!UltraChargingAnimationApplication.isAdsEnabled()) {
            navigateToNextScreen();
            return;
        }
        if (!AppUtils.isInstalledFromPlayStore(this)) {
            navigateToNextScreen();
            return;
        }
        if (paused) {
            Log.i("admob onAdLoaded", "Avoid to Load AdmobAds");
            navigateToNextScreen();
            return;
        }

        if (UltraChargingAnimationApplication.instance != null) {
            if (UltraChargingAnimationApplication.isNativeAdsActive()
                    && AppUtils.isInstalledFromPlayStore(UltraChargingAnimationApplication.instance)) {
                // Clears earlier native ads and their counters, then loads from index 0, so native
                // ads for later screens start loading during the splash.
                UltraChargingAnimationApplication.instance.nativeAds.clear();
                UltraChargingAnimationApplication.instance.adsLoadedCount = 0;
                UltraChargingAnimationApplication.instance.adFailReported = false;
                UltraChargingAnimationApplication.logFlurryEvent("Ads", "Native Ads", "Adx Requesting");
                UltraChargingAnimationApplication.instance.loadNativeAd(0);
            }
        }

        String adSplash = prefs.prefs.getString("ad_splash", null);
        // Reads ad_splash again from preferences, where handleConfigResponse stored it; blank or
        // "0" means no splash ad.
        if (AppUtils.isBlank(adSplash) || adSplash.equals("0")) {
            navigateToNextScreen();
            return;
        }
        String admobSplashId = prefs.prefs.getString("admob_splash_id", null);
        // A missing AdMob id isn't final: the chain moves on to Ad Manager, then MAX.
        if (AppUtils.isBlank(admobSplashId)) {
            loadAdxSplashAd(false);
            return;
        }
        String adTypeSplash = prefs.prefs.getString("adtype_splash", null);
        // adtype_splash equal to "adm" after lowercasing and trimming, e.g. " ADM ", skips the
        // AdMob request and goes to Ad Manager.
        if (!AppUtils.isBlank(adTypeSplash) && adTypeSplash.toLowerCase().trim().equals("adm")) {
            loadAdxSplashAd(false);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdRequesting");
        InterstitialAd.load(this, admobSplashId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // A late load is dropped once the splash has navigated or is finishing, and only
                // an event is logged.
                if (!navigated && !isFinishing()) {
                    if (navigated) {
                        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdLoadedButActRedirect");
                    } else {
                        interstitialAd.setFullScreenContentCallback(new FullScreenCallbackAdmob(new SplashFullScreenHolder(ActivitySplash.this)));
                        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdShowCalled");
                        // While paused the loaded ad isn't shown; navigateToNextScreen then defers
                        // the start to onResume.
                        if (!paused) {
                            adShowing = true;
                            interstitialAd.show(ActivitySplash.this);
                        } else {
                            navigateToNextScreen();
                            Log.i("admob onAdLoaded", "Avoid to Load Admob Ads");
                        }
                        Log.i("Splash_Ads", "onAdLoaded");
                    }
                } else {
                    UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdLoadedButActFinish");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("Splash_Ads", loadAdError.getMessage());
                try {
                    UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdFailToLoad:" + loadAdError.toString());
                } catch (Exception ignore) {
                } catch (Error ignore) {
                }
                adShowing = false;

                if (!isFinishing()) {
                    // A failed AdMob load falls through to Ad Manager, unless the activity is
                    // finishing.
                    loadAdxSplashAd(true);
                }
            }
        });

        // Starts the timeout right after the request, so a slow network can't hold the splash past
        // splash_time_out.
        scheduleSplashTimeout();
    }

    public final void fetchRemoteConfig() {
        cancelFirebaseTimeout();
        // The 10 s fallback is posted before the fetch starts, so startUserCheckApi runs even if
        // the listeners below never fire.
        UltraChargingAnimationApplication.handler.postDelayed(firebaseTimeoutRunnable, 10000);
        try {
            String splash_response = PrefsHelper.getInstance(ActivitySplash.this).prefs.getString("splash_response", null);
            firebaseLogging = AppUtils.isBlank(splash_response);
        } catch (Exception ignore) {
        }
        try {
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Resets the active config first, so getAll below returns only values from this fetch,
            // plus any defaults set elsewhere.
            firebaseRemoteConfig.reset();
            FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
            // The fetch timeout is given in seconds, so 5000 is about 83 minutes; the 10 s
            // fallback above is what bounds the wait in practice.
            remoteConfigSettings.setFetchTimeoutInSeconds(5000L);
            remoteConfigSettings.setMinimumFetchIntervalInSeconds(3600L);
            FirebaseRemoteConfigSettings configSettings = remoteConfigSettings.build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            if (firebaseLogging) {
                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "Calling");
            }
            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig Started");
            // Registered with this activity, so the Task API removes the listener when the
            // activity stops.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (firebaseLogging) {
                        UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "Completed");
                    }
                    Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig onComplete");
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("RemoteConfig", "Firebase ::: updated: " + updated);
                    }
                    try {
                        // Each remote value is copied as a string into preferences and overwrites
                        // any key of the same name, including ids and flags that the ad loaders
                        // later read.
                        HashMap<String, FirebaseRemoteConfigValue> mapValues = (HashMap<String, FirebaseRemoteConfigValue>) FirebaseRemoteConfig.getInstance().getAll();
                        if (mapValues.size() > 0) {
                            if (firebaseLogging) {
                                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "DataReceived_" + (mapValues.size()));
                            }
                            PrefsHelper prefs = PrefsHelper.getInstance(ActivitySplash.this);
                            for (String key : mapValues.keySet()) {
                                String value = mapValues.get(key).asString();
                                if (mapValues.get(key) != null) {
                                    prefs.putString(key, (mapValues.get(key).asString()));
                                }
                            }
                        } else {
                            if (firebaseLogging) {
                                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "DataNotReceived");
                            }
                        }
                    } catch (Exception e) {
                        if (firebaseLogging) {
                            UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "ExceptOnComplete");
                        }
                        e.printStackTrace();
                    }
                    // Resets again after copying, so the values remain only in preferences.
                    firebaseRemoteConfig.reset();
                    // Both the success and failure listeners call this; the apiCalled flag in
                    // startUserCheckApi makes sure only one request goes out.
                    startUserCheckApi();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    try {
                        String msg = e.getMessage();
                        if (!AppUtils.isBlank(msg)) {
                            // Longer messages are cut to their first 24 characters, e.g. a
                            // 40-character message keeps 24; messages of exactly 25 are kept
                            // whole.
                            if (msg.length() > 25) {
                                msg = msg.substring(0, 24);
                            }
                            if (firebaseLogging) {
                                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseFailMsg", msg);
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    if (firebaseLogging) {
                        UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "onFailure");
                    }
                    Log.i("Splash Screen", "Splash Screen :: FirebaseRemoteConfig onFailure");
                    startUserCheckApi();
                }
            });
        } catch (Exception e) {
            // Covers synchronous throws while setting up the fetch, so the flow still reaches the
            // user check.
            startUserCheckApi();
            if (firebaseLogging) {
                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "OuterException");
            }
        } catch (Error e) {
            startUserCheckApi();
            if (firebaseLogging) {
                UltraChargingAnimationApplication.logFlurryEvent("FirebaseData", "FirebaseConfig", "OuterError");
            }
        }
    }

    public final void startUserCheckApi() {
        // Cancels the 10 s fallback first, so whichever of the fallback and the fetch listeners
        // comes first makes the later one a no-op.
        cancelFirebaseTimeout();
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelFirebaseTimeout();
                // Checked again inside the runnable because the activity may start finishing
                // between posting and running.
                if (isFinishing()) {
                    return;
                }
                if (apiCalled) {
                    return;
                }
                apiCalled = true;
                String url = "https://backend.example/BatteryChargingAnimation/APIs/check_user.php";
                UltraChargingAnimationApplication application = UltraChargingAnimationApplication.instance;
                if (application != null) {
                    // A check_user value in preferences, which remote config may have written,
                    // replaces the default URL when it contains "http".
                    String apiUrl = PrefsHelper.getInstance(application).prefs.getString("check_user", null);
                    if (!AppUtils.isBlank(apiUrl) && apiUrl.contains("http")) {
                        url = apiUrl;
                    }
                }
                Log.i("API", "API Calling ::::: Started");
                // ApiResponseCallback gets this activity, so the response can drive the next
                // steps.
                AppUtils.sendVolleyRequest(ActivitySplash.this, url, new ApiResponseCallback(ActivitySplash.this));
            }
        });

    }

    public final void loadAdxSplashAd(boolean isAfterAdmobFail) {
        if (paused) {
            Log.i("admob onAdLoaded", "Avoid to Load Adx");
            navigateToNextScreen();
            return;
        }

        PrefsHelper prefs = PrefsHelper.getInstance(this);
        String adxSplashId = prefs.prefs.getString("adx_splash_id", null);
        // With no Ad Manager id the chain goes on to MAX.
        if (AppUtils.isBlank(adxSplashId)) {
            loadMaxAd();
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdManagerRequesting");
        InterstitialAd.load(this, adxSplashId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // A late load is dropped once the splash has navigated or is finishing, with a
                // separate event for each case.
                if (navigated || isFinishing()) {
                    if (navigated) {
                        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdManagerLoadedButActRedirect");
                    } else {
                        UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdManagerLoadedButActFinish");
                    }
                    return;
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenCallbackAdx(new SplashAdManagerHolder(ActivitySplash.this)));
                UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdManagerShowCalled");
                if (!paused) {
                    adShowing = true;
                    interstitialAd.show(ActivitySplash.this);
                } else {
                    navigateToNextScreen();
                    Log.i("admob onAdLoaded", "Avoid to Show Ads Adx");
                }
                Log.i("Splash_Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i("Splash_Ads", loadAdError.getMessage());
                try {
                    UltraChargingAnimationApplication.logFlurryEvent("SplashAd", "Action", "AdManagerFailToLoad:" + loadAdError.toString());
                } catch (Exception ignore) {
                } catch (Error ignore) {
                }
                // A failed Ad Manager load hands over to MAX, the last ad source.
                loadMaxAd();
            }
        });

        // The timeout is scheduled only if an earlier loader hasn't already set it.
        scheduleSplashTimeout();
    }

    /**
     * Carries the splash into the AdMob show callback.
     */
    public static class SplashFullScreenHolder {
        /**
         * Keeps a strong reference to the activity for as long as the callback holding this object
         * lives.
         */
        public final ActivitySplash splash;

        public SplashFullScreenHolder(ActivitySplash splash) {
            this.splash = splash;
        }
    }

    /**
     * Carries the splash into the Ad Manager show callback.
     */
    public static class SplashAdManagerHolder {
        /**
         * Keeps a strong reference to the activity for as long as the callback holding this object
         * lives.
         */
        public final ActivitySplash splash;

        public SplashAdManagerHolder(ActivitySplash splash) {
            this.splash = splash;
        }
    }

}
