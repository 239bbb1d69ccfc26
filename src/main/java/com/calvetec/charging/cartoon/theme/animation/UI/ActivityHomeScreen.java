/*
 * Runs the home screen: a three-page pager driven by an animated bottom bar, a permission chain
 * that starts the animation service, an exit sheet with a native ad, and a one-time review prompt.
 * onCreate asks for the overlay permission and then the battery-optimization exemption, starting
 * the service once overlay is allowed; results from the settings page come back through
 * onActivityResult into handlePermissionResult, which continues or repeats the chain. Static
 * fields are shared with other code: batteryReceiver and lastReceiverTime with Animation_Service,
 * and reviewPending and reviewShown, which onCreate resets and onResume reads. The screen
 * registers its own battery receiver in onCreate and removes it in onDestroy.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvetec.charging.cartoon.theme.animation.Admodule.AppOpenManager;
import com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds.TemplateView;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.pager.FragmentAdapter;
import ads.rewarded.InterstitialAdManager;
import app.ads.dialog.AdFailureListener;
import app.ads.dialog.BottomSheetExpandListener;
import app.ads.dialog.CloseDialogClickListener;
import app.ads.dialog.DismissDialogClickListener;
import app.ads.dialog.NativeAdDialog;
import app.ads.dialog.NativeAdLoadedListener;
import app.animation.list.AnimationListFragment;
import app.animation.list.SettingFragment;
import app.animation.list.ThemeFragment;
import app.ui.listeners.BatteryEventReceiver;
import app.ui.listeners.FeedbackListener;
import app.ui.listeners.HomeDialogClickListener;
import app.ui.listeners.HomeLanguageClickListener;
import app.ui.listeners.HomePagerSetupTask;
import app.ui.listeners.HomeRatingListener;
import app.ui.listeners.HomeReviewFlow;
import app.ui.listeners.RatingDialog;
import app.ui.listeners.ThemeBaseActivity;
import app.power.PrefsHelper;
import app.battery.helper.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class ActivityHomeScreen extends ThemeBaseActivity {
    /**
     * Points to the most recently created home screen; set in onCreate.
     */
    public static ActivityHomeScreen instance;

    public ViewPager viewPager;
    public AnimatedBottomBar tabBar;

    public AnimationListFragment animationFragment;
    public ThemeFragment themeFragment;
    public SettingFragment settingFragment;
    public Bundle savedState;

    /**
     * onResume shows the review prompt only while this is true; onCreate clears it, and so does
     * onResume after showing the prompt.
     */
    public static boolean reviewPending = false;

    /**
     * Reset to 0 whenever a battery receiver is created, both here in onCreate and in
     * Animation_Service.addBroadcastReceiver.
     */
    public static long lastReceiverTime = 0;
    /**
     * Animation_Service's receiver; the service unregisters and replaces whatever receiver is stored
     * here.
     */
    public static BroadcastReceiver batteryReceiver;
    /**
     * This screen's own receiver, registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver homeBatteryReceiver;

    /**
     * Cached in onCreate for the battery-optimization checks.
     */
    public String packageName;
    public PowerManager powerManager;
    /**
     * Weak reference to this activity, set in onCreate; the delayed task in onActivityResult and
     * the exit sheet read it and check that it is still present and not finishing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The wait dialog shown on API 27, kept so the delayed task and onDestroy can dismiss it.
     */
    public KProgressHUD progressDialog;

    /**
     * Together with reviewPending, limits the prompt to one per home screen: onCreate clears it
     * and onResume sets it after showing the prompt.
     */
    public static boolean reviewShown = false;

    /**
     * Close callback of the exit sheet; its "Yes" finishes homeActivity.
     */
    public static class ExitListener implements AppUtils.MarkerInterface {
        public final ActivityHomeScreen homeActivity;

        public ExitListener(ActivityHomeScreen homeActivity) {
            this.homeActivity = homeActivity;
        }
    }

    /**
     * Uses the Play in-app review flow only when the stored flag show_in_app_review is exactly
     * "1"; null, blank or any other value gives the RatingDialog set up below, whose store link is
     * built from this app's package name.
     */
    public static void showReviewDialog(ActivityHomeScreen activity) {
        String show_in_app_review = PrefsHelper.getInstance(activity).prefs.getString("show_in_app_review", null);
        if (!AppUtils.isBlank(show_in_app_review) && show_in_app_review.equals("1")) {
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(new HomeReviewFlow(activity, manager, activity));
        } else {
            RatingDialog.RatingDialogBuilder ratingDialogBuilder = new RatingDialog.RatingDialogBuilder(activity);
            ratingDialogBuilder.sessionLimit = 1;
            ratingDialogBuilder.ratingThreshold = 4;
            ratingDialogBuilder.progressColor = R.color.bg_color;
            ratingDialogBuilder.laterText = "Maybe Later";
            ratingDialogBuilder.positiveColor = R.color.black;
            ratingDialogBuilder.negativeColor = R.color.black;
            ratingDialogBuilder.feedbackTitleText = "Submit Feedback";
            ratingDialogBuilder.feedbackHint = "Tell us where we can improve";
            ratingDialogBuilder.submitText = "Submit";
            ratingDialogBuilder.cancelText = "Cancel";
            ratingDialogBuilder.playStoreUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            ratingDialogBuilder.feedbackListener = new FeedbackListener(activity);
            ratingDialogBuilder.highRatingListener = new HomeRatingListener(activity);
            ratingDialogBuilder.create().show();
        }
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED only returns the last
     * battery intent; nothing stays registered. Example: level 45 of scale 100 gives 0.45, so 45;
     * level 2 of scale 3 gives 66.67, truncated to 66.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        float batteryPct = level / (float) scale;

        return (int) (batteryPct * 100);
    }

    /**
     * Continues the permission chain after returning from a settings page. Code 102 comes from
     * openOverlaySettingsPage. When overlay is allowed, 102 asks for the battery exemption if it
     * is still missing and starts the service, and 103 starts it once the exemption is held. Any other
     * code, or overlay still denied, asks for overlay again.
     */
    public final void handlePermissionResult(int requestCode) {
        // Read once, so every branch below sees the same answer.
        boolean isOverlayAllowed = AppUtils.canDrawOverlays(ActivityHomeScreen.this);
        Log.i("onActivityResultCode", "canDrawOverlays :::: " + isOverlayAllowed);
        if (requestCode == 102 && isOverlayAllowed) {
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                AppUtils.showConfirmDialog(ActivityHomeScreen.this, "Background Running Permission",
                        "Allow permission to run app in background",
                        "OK", "CANCEL", false, new HomeDialogClickListener(ActivityHomeScreen.this));
            }
            // The service is started once overlay is allowed, without waiting for the user's
            // answer to the battery dialog.
            AppUtils.startAnimationService(ActivityHomeScreen.this);
        } else if (requestCode == 103 && isOverlayAllowed) {
            // If the exemption is still missing, a 103 result does nothing more.
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                AppUtils.startAnimationService(ActivityHomeScreen.this);
            }
        } else {
            requestOverlayPermission();
        }
    }

    public final void requestOverlayPermission() {
        // Showing a dialog on a finishing activity can fail, so the request is dropped in that
        // case; the catch below swallows any other failure to show it.
        if (isFinishing()) return;

        try {
            AppUtils.showConfirmDialog(ActivityHomeScreen.this,
                    getString(R.string.Permission_Required),
                    getResources().getString(R.string.overlay),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    false,
                    new AppUtils.DialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog, int which) {
                            // OK opens the overlay settings page, whose result comes back as code
                            // 102; Cancel finishes the screen.
                            openOverlaySettingsPage();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog, int which) {
                            exitApp();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Dismisses the dialog before finishing, so its window does not outlive the activity.
     */
    public void closeDialogAndFinish(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Dismisses the dialog, then hands off to AppUtils to request the battery-optimization
     * exemption.
     */
    public void dismissAndOpenSettings(DialogInterface dialog) {
        dialog.dismiss();
        AppUtils.requestIgnoreBatteryOptimization(ActivityHomeScreen.this);
    }

    public void exitApp() {
        finish();
    }

    public void openOverlaySettingsPage() {
        // The package: URI opens the overlay page for this app rather than the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On API 27 the result is handled after a 12 s delay behind a progress dialog
        final int currentApiLevel = Build.VERSION.SDK_INT;
        // Only a 102 result with overlay still not allowed can be delayed; every other result goes
        // straight to handlePermissionResult. Example on API 27: overlay still off, wait 12 s,
        // then handlePermissionResult(102) checks again and asks for overlay again if it is still
        // off.
        if (requestCode == 102 && !AppUtils.canDrawOverlays(ActivityHomeScreen.this)) {
            if (currentApiLevel == Build.VERSION_CODES.O_MR1) {
                // The dialog is shown only while the activity is present and not finishing; in the
                // other case the delayed task below also skips the result.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    KProgressHUD hud = new KProgressHUD(activityRef.get());
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setLabel("Please wait..");
                    // Not cancellable, so the user cannot close it before the delayed task does.
                    hud.setCancellable(false);
                    hud.setAnimationSpeed(2);
                    hud.setDimAmount(0.5f);
                    hud.show();
                    progressDialog = hud;
                }
                // The Handler uses the current thread's looper, which is the main thread here. The
                // task is never cancelled: after 12000 ms it dismisses the dialog and continues the
                // chain only if the activity has not finished; onDestroy dismisses the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            handlePermissionResult(requestCode);
                        }
                    }
                }, 12000);
            } else {
                handlePermissionResult(requestCode);
            }
        } else {
            handlePermissionResult(requestCode);
        }

    }

    @Override
    public void onBackPressed() {
        // On any page other than the first, back scrolls to page 0, the Animation page, and stops;
        // only on page 0 does it open the exit sheet.
        if (viewPager != null && viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }
        Activity activity = activityRef.get();
        final NativeAdDialog nativeAdDialog = new NativeAdDialog(activity, null, new ExitListener(this));

        View bottomSheetLayout = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_exit, null);

        // The button listeners hold the NativeAdDialog, whose bottomSheetDialog is only assigned
        // further below, before the sheet is shown and can be clicked.
        bottomSheetLayout.findViewById(R.id.tvYesBtn).setOnClickListener(new CloseDialogClickListener(nativeAdDialog));
        bottomSheetLayout.findViewById(R.id.tvNoBtn).setOnClickListener(new DismissDialogClickListener(nativeAdDialog));
        View sShimmerView = bottomSheetLayout.findViewById(R.id.fl_shimmer);
        TemplateView sNativeAdview = bottomSheetLayout.findViewById(R.id.fl_adplaceholder);

        // An ad the dialog already holds is shown at once in place of the shimmer view; the try
        // swallows any failure to bind it.
        if (nativeAdDialog.nativeAd != null) {
            try {
                if (nativeAdDialog.activity != null && !nativeAdDialog.activity.isFinishing()) {
                    sNativeAdview.setVisibility(View.VISIBLE);
                    sShimmerView.setVisibility(View.GONE);
                    sNativeAdview.setNativeAd(nativeAdDialog.nativeAd);
                }
            } catch (Exception ex) {

            }
        } else {
            // Otherwise an ad is loaded with the first id in adx_native_id, whose ids are
            // separated by '#': "a#b" loads "a". A null or blank value loads nothing.
            String nativeAdIds = PrefsHelper.getInstance(nativeAdDialog.activity).prefs.getString("adx_native_id", null);
            if (!AppUtils.isBlank(nativeAdIds)) {
                String adId = nativeAdIds.split("#")[0];
                AdLoader.Builder builder = new AdLoader.Builder(nativeAdDialog.activity, adId);
                builder.forNativeAd(new NativeAdLoadedListener(nativeAdDialog, sNativeAdview, sShimmerView));
                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);
                builder.withAdListener(new AdFailureListener(nativeAdDialog));
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

        // The sheet is created only after its layout is wired, and it is stored in nativeAdDialog,
        // where the button and ad listeners read it.
        nativeAdDialog.bottomSheetDialog = new BottomSheetDialog(nativeAdDialog.activity, R.style.SheetDialog1);
        nativeAdDialog.bottomSheetDialog.setContentView(bottomSheetLayout);
        nativeAdDialog.bottomSheetDialog.setOnShowListener(BottomSheetExpandListener.INSTANCE);
        nativeAdDialog.bottomSheetDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept for initializeTabBar, which runs the delayed pager setup only when the screen is
        // being restored.
        savedState = savedInstanceState;
        super.onCreate(savedState);
        instance = this;
        setContentView(R.layout.activity_home_screen);
        activityRef = new WeakReference<>(this);
        // Static fields outlive any single activity, so the review and receiver state is reset for
        // each new home screen.
        reviewPending = false;
        lastReceiverTime = 0;
        reviewShown = false;
        PrefsHelper.putBoolean(this, "first", false);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        packageName = getPackageName();
        // Three cases: with overlay missing it asks for overlay and leaves the start to
        // handlePermissionResult; with overlay allowed but the exemption missing it shows the
        // battery dialog and starts the service without waiting; with both held the start happens
        // further below.
        if (!AppUtils.canDrawOverlays(ActivityHomeScreen.this)) {
            requestOverlayPermission();
        } else if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            AppUtils.showConfirmDialog(ActivityHomeScreen.this, "Background Running Permission",
                    "Allow permission to run app in background", "OK", "CANCEL", false,
                    new HomeDialogClickListener(ActivityHomeScreen.this));
            AppUtils.startAnimationService(ActivityHomeScreen.this);
        }

        // ========================
        // initialize Home screen
        // ========================
        String selectedLanguageCode = PrefsHelper.getInstance(this).prefs.getString("lang_code", null);
        // A missing or blank stored language falls back to English.
        if (AppUtils.isBlank(selectedLanguageCode)) {
            selectedLanguageCode = "en";
        }

        // Matching ignores case, and any code not listed keeps the English icon; the code "in"
        // maps to the ic_language_id icon.
        int resId = R.drawable.ic_language_en;
        if (selectedLanguageCode.equalsIgnoreCase("ja"))
            resId = R.drawable.ic_language_ja;
        else if (selectedLanguageCode.equalsIgnoreCase("ru"))
            resId = R.drawable.ic_language_ru;
        else if (selectedLanguageCode.equalsIgnoreCase("es"))
            resId = R.drawable.ic_language_es;
        else if (selectedLanguageCode.equalsIgnoreCase("fr"))
            resId = R.drawable.ic_language_fr;
        else if (selectedLanguageCode.equalsIgnoreCase("pt"))
            resId = R.drawable.ic_language_pt;
        else if (selectedLanguageCode.equalsIgnoreCase("in"))
            resId = R.drawable.ic_language_id;
        else if (selectedLanguageCode.equalsIgnoreCase("de"))
            resId = R.drawable.ic_language_de;
        else if (selectedLanguageCode.equalsIgnoreCase("ko"))
            resId = R.drawable.ic_language_ko;
        else if (selectedLanguageCode.equalsIgnoreCase("th"))
            resId = R.drawable.ic_language_th;
        else if (selectedLanguageCode.equalsIgnoreCase("vi"))
            resId = R.drawable.ic_language_vi;

        ImageView ivLanguage = (ImageView) findViewById(R.id.ivLanguage);
        ivLanguage.setImageResource(resId);
        ivLanguage.setOnClickListener(new HomeLanguageClickListener(ActivityHomeScreen.this));

        // Kept apart from the service's receiver in the static field. This filter has no power
        // connected or disconnected actions, unlike the service's filter.
        lastReceiverTime = 0;
        homeBatteryReceiver = new BatteryEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);

        this.registerReceiver(homeBatteryReceiver, intentFilter);

        // With both permissions held, this is the only start in onCreate, because the branch above
        // skips both of its cases then.
        if (AppUtils.canDrawOverlays(ActivityHomeScreen.this) &&
                powerManager.isIgnoringBatteryOptimizations(packageName)) {
            AppUtils.startAnimationService(ActivityHomeScreen.this);
        }

        // ===============================
        // initialize TabLayout - Animated
        // ===============================
        initializeTabBar();

        loadBanner(null);

        // ===========
        // Admob Ads
        // ===========
        InterstitialAdManager.resetCounters();
        // The counters are reset and the stored instance is cleared before getInstance is called
        // to load an interstitial.
        InterstitialAdManager.instance = null;
        InterstitialAdManager.getInstance().loadAdmobAd(this);
        if (ActivitySplash.adShowing) {
            InterstitialAdManager.getInstance().resetClickTime();
        }
        ActivitySplash.reportStepReached(this, "STEP_MAIN_PAGE");

        // ============
        // Open App Ad
        // ============
        if (UltraChargingAnimationApplication.instance != null) {
            // Open-app ads load only when the application instance exists, ads are enabled and
            // open_ads_enable is exactly "1"; the manager is created once and reused by later home
            // screens.
            String openAdsEnable = PrefsHelper.getInstance(UltraChargingAnimationApplication.instance).prefs.getString("open_ads_enable", null);
            if (!AppUtils.isBlank(openAdsEnable) && UltraChargingAnimationApplication.isAdsEnabled() && openAdsEnable.equals("1")) {
                if (UltraChargingAnimationApplication.instance.appOpenManager == null) {
                    UltraChargingAnimationApplication.instance.appOpenManager = new AppOpenManager(UltraChargingAnimationApplication.instance, null);
                }
                UltraChargingAnimationApplication.instance.appOpenManager.loadAdmobOpenAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing the API 27 wait dialog here keeps it from outliving the screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        // Only this screen's own receiver is removed; the one in the static batteryReceiver
        // belongs to the service.
        unregisterReceiver(homeBatteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs as a task posted to the application's handler after onResume returns; the screen
        // may be finishing by then, hence the check first.
        UltraChargingAnimationApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                if (ActivityHomeScreen.this.isFinishing()) return;
                try {
                    String store = PrefsHelper.getInstance(ActivityHomeScreen.this).prefs.getString("set_animation_review", null);
                    // The prompt needs three things: not yet shown, no stored set_animation_review
                    // value (null or empty), and reviewPending set. Showing it flips both flags,
                    // so a later resume does not show it again.
                    if (!reviewShown && TextUtils.isEmpty(store) && reviewPending) {
                        ActivityHomeScreen.showReviewDialog(ActivityHomeScreen.this);
                        reviewShown = true;
                        reviewPending = false;
                    }
                } catch (Exception | Error ex) {
                }

            }
        });
    }

    private void initializeTabBar() {
        tabBar = (AnimatedBottomBar) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 covers the at most 2 other pages of the three, so every fragment stays
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // After recreation the FragmentManager already holds the restored fragments, and reusing
        // them avoids adding duplicates. The first ThemeFragment found becomes the theme page and
        // a later one is cast to SettingFragment; any failure is swallowed, and the pages still
        // missing are created below.
        try {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (int k = 0; k < fragmentList.size(); k++) {
                    if (fragmentList.get(k) instanceof ThemeFragment) {
                        if (themeFragment == null) {
                            themeFragment = (ThemeFragment) fragmentList.get(k);
                        } else {
                            settingFragment = (SettingFragment) fragmentList.get(k);
                        }
                    } else if (fragmentList.get(k) instanceof AnimationListFragment) {
                        animationFragment = (AnimationListFragment) fragmentList.get(k);
                    }
                }
            }
        } catch (Exception ex) {
        }
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
        if (animationFragment == null) animationFragment = new AnimationListFragment();
        if (themeFragment == null) themeFragment = new ThemeFragment();
        if (settingFragment == null) settingFragment = new SettingFragment();

        // Pages are added in order Animation 0, Theme 1, Setting 2; onBackPressed relies on page 0
        // being the first tab.
        mAdapter.addFragment(animationFragment, "Animation");
        mAdapter.addFragment(themeFragment, "Theme");
        mAdapter.addFragment(settingFragment, "Setting");

        tabBar.setupWithViewPager(viewPager);
        viewPager.setAdapter(mAdapter);

        // Only when restoring from saved state does HomePagerSetupTask run, 100 ms later on this
        // thread's looper, after the pager and the bar are set up.
        if (tabBar != null && savedState != null) {
            new Handler().postDelayed(new HomePagerSetupTask(this, viewPager), 100L);
        }
    }
}
