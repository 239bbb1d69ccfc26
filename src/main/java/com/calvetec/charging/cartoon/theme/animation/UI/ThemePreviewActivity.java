/*
 * Shows a preview of one charging-animation theme passed in the launching intent, downloads its
 * animation file into the app cache, and lets the user apply it. onCreate picks one of three
 * layouts from the theme type, blurs the cover image into the background and starts a
 * DownloadTask. Only when that task ends with a file does it bind the theme layout and attach the
 * apply and more-themes click handlers. Applying stores the file path and theme values in
 * preferences, unless the theme is locked. It may then load an interstitial before
 * showRatingDialog, whose confirm button leads to a one-time rating prompt or an ad. Leaving the
 * screen deletes the cached file unless it is the one already applied, and onDestroy clears
 * activityRef, which the dialog helpers check before touching any window.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.kaopiz.kprogresshud.KProgressHUD;

import ads.rewarded.InterstitialAdManager;
import app.power.PrefsHelper;
import app.ui.listeners.ApplyConfirmDialog;
import app.ui.listeners.ErrorDialogConfirmListener;
import app.ui.listeners.ThemeRatingListener;
import app.ui.listeners.FeedbackSubmitListener;
import app.ui.listeners.InAppReviewCompleteListener;
import app.ui.listeners.InterstitialLoadCallback;
import app.ui.listeners.RatingDialog;
import app.ui.listeners.ThemeBaseActivity;
import app.ui.listeners.TypeOneApplyClickListener;
import app.ui.listeners.TypeOneMoreClickListener;
import app.ui.listeners.TypeThreeApplyClickListener;
import app.ui.listeners.TypeThreeMoreClickListener;
import app.ui.listeners.TypeTwoApplyClickListener;
import app.ui.listeners.TypeTwoMoreClickListener;
import app.ui.listeners.WatchAdUnlockClickListener;
import app.battery.helper.AppUtils;
import app.theme.util.ThemeLayoutApplier;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class ThemePreviewActivity extends ThemeBaseActivity {

    public static final int ZERO_CODE = 0;
    /**
     * Read from the "theme" serializable extra in onCreate and used by nearly every method
     * afterwards, so the launching intent must carry that extra.
     */
    public Package_Theme theme;
    /**
     * Set in onCreate and nulled in onDestroy; the dialog helpers and the download error path
     * check it for null, a cleared referent or a finishing activity before showing or changing any
     * dialog.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Assigned only when the download succeeds; applyTheme writes its path to preferences, and
     * onBackPressed deletes the file unless that stored path matches it.
     */
    public File animationFile;
    /**
     * Download progress dialog; showDownloadDialog creates it only if none is showing, and
     * hideDownloadDialog sets it back to null after dismissing.
     */
    public KProgressHUD downloadProgressDialog;
    /**
     * Spinner shown while an interstitial loads during apply; whichever ad callback path runs next
     * dismisses it before opening the confirm dialog.
     */
    public KProgressHUD adProgressDialog;
    /**
     * Set true when an unlocked theme is applied without skipAds; the confirm dialog acts only
     * while it is true and clears it on the ad branch, and onBackPressed resets ad counters when
     * it is set.
     */
    public boolean applyRequested = false;
    /**
     * When non-null, showRatingDialog shows this ad directly instead of asking
     * InterstitialAdManager for one.
     */
    public InterstitialAd interstitialAd;
    public PrefsHelper preferences;
    /**
     * Copied from theme in onCreate; "type1" and "type2" each pick their own layout, binder and
     * listeners, and any other value, including null or empty, falls through to the third set.
     */
    public String themeType;
    /**
     * Started at the end of onCreate and cancelled in onDestroy.
     */
    public DownloadTask downloadTask;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().getRootWindowInsets() != null && getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                final int cutoutInsetTop = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                // A zero inset means no cutout at the top, so the layout keeps its own padding.
                if (cutoutInsetTop > 0) {
                    final RelativeLayout topBar = findViewById(R.id.rlTopBar);
                    // The padding change runs later from the view's message queue rather than
                    // inside the attach callback.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                topBar.setPadding(0, cutoutInsetTop, 0, 0);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the lock icon and the unlock label when isLocked is true, otherwise hides the icon and
     * shows the plain apply label; it needs the layout set, so onCreate calls it last.
     */
    public final void updateApplyButton() {
        TextView tvApplyTheme = findViewById(R.id.tv_apply_theme);
        if (isLocked()) {
            findViewById(R.id.ivLock).setVisibility(View.VISIBLE);
            tvApplyTheme.setText(getString(R.string.unlock_and_apply));
        } else {
            findViewById(R.id.ivLock).setVisibility(View.GONE);
            tvApplyTheme.setText(getString(R.string.preview_apply_animation));
        }
    }

    /**
     * Decides whether applying needs an ad unlock. Ads disabled app-wide, or the
     * is_rewarded_ads_active preference equal to "0", unlock every theme. Otherwise a theme
     * flagged locked stays locked unless preferences hold a non-blank value keyed by its full
     * image URL. A failed read is ignored and the next check runs.
     */
    public final boolean isLocked() {
        if (!UltraChargingAnimationApplication.isAdsEnabled()) {
            return false;
        }
        try {
            final String areAdsActive = preferences.prefs.getString("is_rewarded_ads_active", null);
            if (!AppUtils.isBlank(areAdsActive) && areAdsActive.equals("0")) {
                return false;
            }
        } catch (Exception ignored) {
        }

        boolean isLocked = theme.isLock();
        if (isLocked) {
            // a saved entry for this theme's image means it is already unlocked
            String unlockEntry = null;
            try {
                unlockEntry = preferences.getString(theme.getFull_img_Theme());
            } catch (Exception ignored) {
            }
            if (!AppUtils.isBlank(unlockEntry)) {
                isLocked = false;
            }
        }
        return isLocked;
    }

    /**
     * When true, the back press finishes normally and applying opens the confirm dialog without
     * any ad loading.
     */
    public boolean skipAds = false;

    @Override
    public void onBackPressed() {
        String appliedPath = preferences.prefs.getString("download_path", null);
        if (animationFile != null) {
            if (!TextUtils.isEmpty(appliedPath) && appliedPath.equals(animationFile.getAbsolutePath())) {
                Log.e("Media file set : ", "Media file set");
            } else {
                if (animationFile.exists()) {
                    animationFile.delete();
                }
                Log.e("Media file set : ", "Media file delete");
            }
        }

        if (skipAds) {
            super.onBackPressed();
        } else {
            // After an apply in this screen, ad counters are reset before the same exit call.
            if (applyRequested) {
                InterstitialAdManager.resetCounters();
                InterstitialAdManager.showAdThenStart(ThemePreviewActivity.this, null, true, true);
            } else {
                InterstitialAdManager.showAdThenStart(ThemePreviewActivity.this, null, true, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets content lay out behind the status and navigation bars, which are then made
        // transparent; onAttachedToWindow adds the top padding for a cutout.
        int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiFlag);

        AppUtils.setWindowFlag(ThemePreviewActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        activityRef = new WeakReference<Activity>(this);

        // Sets the home screen's static pending-review flag; showRatingDialog clears it once a
        // rating prompt has been shown.
        ActivityHomeScreen.reviewPending = true;
        preferences = PrefsHelper.getInstance(this);
        final Intent intent = getIntent();
        // The cast expects a Package_Theme; theme is used on the next line, so the extra must be
        // present.
        theme = (Package_Theme) intent.getSerializableExtra("theme");


        themeType = theme.getTheme_type();

        try {
            // Lets the window extend into the short-edge cutout area on Android P and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ignored) {
        }
        // The layout must be set before any findViewById below; all three layouts are looked up
        // with the same ids, such as rlMain, imv_back and tv_apply_theme.
        if (!TextUtils.isEmpty(themeType) && themeType.equals("type1")) {
            setContentView(R.layout.theme_classic_preview);
            UltraChargingAnimationApplication.logFlurryEvent("Charging Theme", "Action", "Open Type1");
        } else if (!TextUtils.isEmpty(themeType) && themeType.equals("type2")) {
            setContentView(R.layout.theme_popular_preview);
            UltraChargingAnimationApplication.logFlurryEvent("Charging Theme", "Action", "Open Type2");
        } else {
            setContentView(R.layout.theme_premium_preview);
            UltraChargingAnimationApplication.logFlurryEvent("Charging Theme", "Action", "Open Type3");
        }

        ImageView imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Keeps the screen on while this preview is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadBanner(null);

        final View mainLayout = findViewById(R.id.rlMain);
        // Glide loads the cover as a bitmap and hands it to the target below on the main thread.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(theme.getCover_img());

        // loads the cover image, shrinks it and sets a blurred copy as the background
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
                // Shrinks to 40 percent per side before blurring, so a 1080x1920 cover becomes
                // 432x768 and the blur touches only 16 percent of the pixels; radius 7.5 lies
                // within the intrinsic blur's 0 to 25 range.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
                // A separate copy receives the blurred pixels, so input and output allocations
                // differ.
                Bitmap outputBitmap = Bitmap.createBitmap(scaled);

                RenderScript rs = RenderScript.create(ThemePreviewActivity.this);
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // Allocations wrap both bitmaps; after forEach the result is copied back into
                // outputBitmap, and each RenderScript object is then destroyed to release its
                // native resources.
                Allocation tmpIn = Allocation.createFromBitmap(rs, scaled);
                Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
                theIntrinsic.setRadius(7.5f);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(outputBitmap);
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
                mainLayout.setBackgroundDrawable(new BitmapDrawable(ThemePreviewActivity.this.getResources(), outputBitmap));
            }

            @Override
            public void onLoadCleared(Drawable drawable) {

            }
        });

        // Downloads the theme's full image URL into the cache; the apply button has no handler
        // from this class until the task finishes with a file.
        downloadTask = new DownloadTask(theme.getFull_img_Theme());
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        updateApplyButton();
    }

    /**
     * Rewrites the dialog label as "Downloading N%" only while that dialog is showing and the
     * activity is still live; onProgressUpdate calls it on the main thread.
     */
    public static void updateDownloadProgress(ThemePreviewActivity activity, int progress) {
        if (activity.downloadProgressDialog != null && activity.downloadProgressDialog.isShowing()) {
            if (activity.activityRef != null && activity.activityRef.get() != null && !(activity.activityRef.get()).isFinishing()) {
                activity.downloadProgressDialog.setLabel("Downloading " + progress + "%");
            }
        }
    }

    /**
     * Handles the apply action. A locked theme gets a dialog whose watch button goes to
     * WatchAdUnlockClickListener, and nothing is saved yet. An unlocked theme has its path, type
     * and extra values written to preferences first, so the choice is stored before any ad or
     * dialog follows.
     */
    public static void applyTheme(ThemePreviewActivity activity) {
        if (activity.isLocked()) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_watch_ad_unlock);
            dialog.setCancelable(true);
            dialog.show();
            Button btnWatch = (Button) dialog.findViewById(R.id.btn_watch);

            btnWatch.setOnClickListener(new WatchAdUnlockClickListener(activity, dialog));
        } else {
            // Needs animationFile, which is set only after a successful download, the same point
            // at which the apply handlers are attached.
            activity.preferences.putString("download_path", activity.animationFile.getAbsolutePath() + "");
            activity.preferences.putString("type_animation", "THEME");
            // Appending "" stores a null type or extra value as the text "null" rather than
            // passing null to putString.
            activity.preferences.putString("theme", activity.theme.getTheme_type() + "");
            activity.preferences.putString("values", activity.theme.getExtra_values() + "");

            UltraChargingAnimationApplication.logFlurryEvent("Charging Theme", "Action", "Apply Type3");

            // Without skipAds and with ads enabled, a non-cancellable spinner shows while an
            // interstitial loads; with ads disabled or skipAds set, the confirm dialog opens at
            // once.
            if (!activity.skipAds) {
                activity.applyRequested = true;
                if (activity.activityRef != null && activity.activityRef.get() != null && !(activity.activityRef.get()).isFinishing()) {
                    if (!UltraChargingAnimationApplication.isAdsEnabled()) {
                        activity.showRatingDialog();
                    } else {
                        KProgressHUD hud = new KProgressHUD(activity.activityRef.get());
                        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        hud.setLabel(activity.getString(R.string.Setting_Animation));
                        hud.setCancellable(false);
                        hud.setAnimationSpeed(2);
                        hud.setDimAmount(0.5f);
                        hud.show();
                        activity.adProgressDialog = hud;

                        final AdRequest adRequest = new AdRequest.Builder().build();

                        // The remote ad unit id is used only for Play Store installs; otherwise
                        // the id is empty and, as with a blank stored id, loadInterstitialAd takes
                        // over.
                        final String interstitialAdId = PrefsHelper.getInstance(activity).prefs.getString("admob_interstitial_id", null);
                        String adId = AppUtils.isInstalledFromPlayStore(activity) ? interstitialAdId : "";

                        UltraChargingAnimationApplication.logFlurryEvent("InterstitialAd", "Action", "AdRequesting");

                        if (AppUtils.isBlank(adId)) {
                            activity.loadInterstitialAd();
                        } else {
                            // InterstitialLoadCallback receives the load result for this activity.
                            InterstitialAd.load(activity, adId, adRequest, new InterstitialLoadCallback(activity));
                        }
                    }
                }
            } else {
                activity.showRatingDialog();
            }
        }
    }

    /**
     * Uses the shared InterstitialAdManager instead of a direct load. If an ad is already ready or
     * loading, it waits 1.5 seconds, dismisses the spinner and opens the confirm dialog. Otherwise
     * it registers a fresh listener and starts a load, and both a loaded ad and a failed load
     * dismiss the spinner and open the dialog.
     */
    public final void loadInterstitialAd() {
        boolean isLoaded = InterstitialAdManager.getInstance().isAdReady();

        if (InterstitialAdManager.getInstance() == null || isLoaded || InterstitialAdManager.getInstance().loading) {
            UltraChargingAnimationApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adProgressDialog != null) {
                        adProgressDialog.dismiss();
                    }
                    showRatingDialog();
                }
            }, 1500L);
        } else {
            // The earlier listener from this activity comes off the shared manager before a new
            // one replaces it, so repeated applies do not stack listeners.
            removeAdListener();
            adListener = new InterstitialAdManager.AdEventListener() {
                @Override
                public void onAdLoading() {
                }

                @Override
                public void onAdFailedToLoad(final int errorCode) {
                    if (adProgressDialog != null) {
                        adProgressDialog.dismiss();
                    }
                    // On failure the listener is removed at once; on success it stays registered
                    // until onAdClosed.
                    removeAdListener();
                    showRatingDialog();
                }

                @Override
                public void onAdLoaded() {
                    if (adProgressDialog != null) {
                        adProgressDialog.dismiss();
                    }
                    showRatingDialog();
                }

                @Override
                public void onAdClosed() {
                    removeAdListener();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onRewardedAdCompleted() {

                }
            };
            InterstitialAdManager adManager = InterstitialAdManager.getInstance();
            try {
                adManager.listeners.add(adListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The load is started only after the listener is in the list, so its callbacks reach
            // this activity.
            InterstitialAdManager.getInstance().loadAdmobAd(this);
        }
    }

    /**
     * The one listener this activity keeps on the shared InterstitialAdManager.
     */
    public InterstitialAdManager.AdEventListener adListener = null;

    /**
     * Takes adListener off the manager's list but leaves the field set; called before a
     * replacement, after a failed or closed ad, and in onDestroy. A failure while removing is only
     * logged.
     */
    public final void removeAdListener() {
        if (adListener != null) {
            InterstitialAdManager adManager = InterstitialAdManager.getInstance();
            try {
                adManager.listeners.remove(adListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows ApplyConfirmDialog, whose click handler does anything only for an apply made without
     * skipAds. It then opens either a rating prompt or an interstitial, and applyRequested is
     * cleared only on the ad branch.
     */
    public final void showRatingDialog() {
        final Dialog dialog = new ApplyConfirmDialog(ThemePreviewActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!skipAds && applyRequested) {
                            PrefsHelper prefsHelper = PrefsHelper.getInstance(ThemePreviewActivity.this);
                            final String showRatingDialogAfterSetAnimation = prefsHelper.prefs.getString("need_to_show_rating_dialog_after_set", null);
                            final String showRating = prefsHelper.prefs.getString("set_animation_review", null);
                            // The rating prompt appears at most once per process because of the
                            // static reviewShown flag. It needs the remote switch set to "1" and
                            // no set_animation_review value stored yet.
                            if (!ActivityHomeScreen.reviewShown && !TextUtils.isEmpty(showRatingDialogAfterSetAnimation) && showRatingDialogAfterSetAnimation.equals("1") && TextUtils.isEmpty(showRating)) {
                                // A show_in_app_review value of "1" starts the Play in-app review
                                // flow; any other value builds the custom RatingDialog.
                                final String inAppReview = PrefsHelper.getInstance(ThemePreviewActivity.this).prefs.getString("show_in_app_review", null);
                                if (!AppUtils.isBlank(inAppReview) && inAppReview.equals("1")) {
                                    ReviewManager manager = ReviewManagerFactory.create(ThemePreviewActivity.this);
                                    manager.requestReviewFlow().addOnCompleteListener(new InAppReviewCompleteListener(ThemePreviewActivity.this, manager, ThemePreviewActivity.this));
                                } else {
                                    // The builder gets a session limit, a rating threshold,
                                    // colors, button and hint text, this package's store page, and
                                    // two listeners for submitted feedback and high ratings.
                                    RatingDialog.RatingDialogBuilder builder = new RatingDialog.RatingDialogBuilder(ThemePreviewActivity.this);

                                    builder.sessionLimit = 1;
                                    builder.ratingThreshold = 4;
                                    builder.progressColor = R.color.bg_color;
                                    builder.laterText = "Maybe Later";

                                    builder.positiveColor = R.color.black;
                                    builder.negativeColor = R.color.black;
                                    builder.feedbackTitleText = "Submit Feedback";
                                    builder.feedbackHint = "Tell us where we can improve";
                                    builder.submitText = "Submit";
                                    builder.cancelText = "Cancel";
                                    builder.playStoreUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                    builder.feedbackListener = new FeedbackSubmitListener(ThemePreviewActivity.this);
                                    builder.highRatingListener = new ThemeRatingListener(ThemePreviewActivity.this);
                                    Dialog ratingDialog = builder.create();
                                    ratingDialog.show();
                                }
                                // Clearing reviewPending undoes the flag set in onCreate,
                                // whichever of the two prompts was shown.
                                ActivityHomeScreen.reviewShown = true;
                                ActivityHomeScreen.reviewPending = false;
                            } else {
                                // A directly loaded interstitialAd wins; otherwise the manager's
                                // counters are reset and it is asked to show its own ad.
                                if (interstitialAd != null) {
                                    interstitialAd.show(ThemePreviewActivity.this);
                                    applyRequested = false;
                                } else {
                                    InterstitialAdManager.resetCounters();
                                    InterstitialAdManager.getInstance().showAd(ThemePreviewActivity.this, null, true, true);
                                    applyRequested = false;
                                }

                            }
                        }
                    }
                });
        dialog.setCancelable(true);
        // Clears the dialog window's default background so only its layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is null, the dialog helpers and the download error path skip their UI work.
        activityRef = null;
        // A download still running must not bind the theme into this closed screen.
        downloadTask.cancel(true);
        // Detaches the ad listener so later ad events no longer reach this closed activity.
        removeAdListener();
    }

    /**
     * Builds the cache path for the theme's download from a "Charging Animation" folder in the app
     * cache and the last path segment of the full image URL. For example, a URL ending in
     * /anims/fire.mp4 maps to that folder plus fire.mp4. It returns null if the folder cannot be
     * made, and it never creates the file.
     */
    public static File getCachedAnimationFile(ThemePreviewActivity context) {
        File directory;
        directory = new File(context.getCacheDir() + "/Charging Animation");
        boolean isCacheDirExists = directory.exists();
        if (!isCacheDirExists) {
            isCacheDirExists = directory.mkdirs();
        }
        File file = null;
        if (isCacheDirExists) {
            Uri uri = Uri.parse(context.theme.getFull_img_Theme());

            file = new File(directory.getPath() + File.separator + uri.getLastPathSegment());

            Log.i("File_Path : ", file + "");
        }
        return file;
    }

    /**
     * Downloads sourceUrl to the cache on a pool thread and reports percent progress to the
     * dialog. Back on the main thread it then either binds the theme and its click handlers or
     * shows an error alert. Success is judged only by whether downloadedFile exists afterwards.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        public String sourceUrl;
        public File downloadedFile;
        /**
         * Holds the enclosing activity; the methods below use ThemePreviewActivity.this directly.
         */
        public ThemePreviewActivity activity = ThemePreviewActivity.this;

        public DownloadTask(String downloadUrl) {
            this.sourceUrl = downloadUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opens the non-cancellable download dialog on the main thread before the background
            // work starts.
            showDownloadDialog(ThemePreviewActivity.this, "Downloading");
        }

        @Override
        public String doInBackground(String... f_url) {

            Log.i("Info: path", sourceUrl);
            Uri.parse(sourceUrl);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            URLConnection urlConnection = null;
            try {

                URL url = new URL(sourceUrl);
                // This connection only supplies the content length; the body is read through a
                // second stream from url.openStream.
                urlConnection = url.openConnection();
                urlConnection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int length = urlConnection.getContentLength();

                // A null result from getCachedAnimationFile throws here and lands in the catch
                // below.
                String filePath = getCachedAnimationFile(ThemePreviewActivity.this).getAbsolutePath();
                downloadedFile = new File(filePath);

                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it, so a repeat download overwrites the earlier copy.
                downloadedFile.createNewFile();
                Log.e("file_path_new : ", downloadedFile.getAbsolutePath() + "");
                outputStream = new FileOutputStream(downloadedFile);

                // Reads in 1 KB chunks through an 8 KB buffered stream.
                inputStream = new BufferedInputStream(url.openStream(), 8 * 1024);

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    outputStream.write(data, 0, count);

                    // Multiplying while total is still a long keeps total * 100 from overflowing
                    // int on large files. For example, 524288 bytes read of a 1048576-byte body
                    // gives 52428800 / 1048576 = 50. An unknown length (-1) or 0 leaves it at 0.
                    int percent = length > 0 ? (int) ((total * 100) / length) : 0;
                    // Progress travels as a string and is parsed back to an int in
                    // onProgressUpdate on the main thread.
                    publishProgress("" + percent);
                    Log.i("Info", "Progress: " + Integer.toString(percent));
                }

                inputStream.close();
                outputStream.close();
                Log.i("Info", "file_length: " + Integer.toString(length));

            } catch (Exception e) {
                e.printStackTrace();
                // A failure skips the close calls above, so the streams are closed here.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (Exception ignored) {
                }
                // Removing the partial file makes onPostExecute see no file and take the error
                // path.
                if (downloadedFile != null && downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                // Logs the error message and device info as analytics events.
                UltraChargingAnimationApplication.logFlurryEvent("PreviewPage", "DwnldError", e.getMessage());
                UltraChargingAnimationApplication.logFlurryEvent("PreviewPage", "DwnldErrorDevice", AppUtils.getDeviceInfo());
            }
            // The result is unused; onPostExecute checks downloadedFile instead.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            try {
                updateDownloadProgress(ThemePreviewActivity.this, Integer.parseInt(progress[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(String file_url) {
            hideDownloadDialog(ThemePreviewActivity.this);
            if (downloadedFile != null && downloadedFile.exists()) {
                animationFile = downloadedFile;

                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(themeType) && themeType.equals("type1"))
                    {
                        ThemeLayoutApplier.bindTheme1(ThemePreviewActivity.this,
                                findViewById(R.id.rlMain), theme, false);
                        ((LinearLayout) findViewById(R.id.new_more_theme))
                                .setOnClickListener(new TypeOneMoreClickListener(ThemePreviewActivity.this));
                        ((TextView) findViewById(R.id.tv_apply_theme))
                                .setOnClickListener( new TypeOneApplyClickListener(ThemePreviewActivity.this));
                    } else if (!TextUtils.isEmpty(themeType) && themeType.equals("type2")) {
                        ThemeLayoutApplier.bindTheme2(ThemePreviewActivity.this, findViewById(R.id.rlMain), theme, false);
                        ((LinearLayout) findViewById(R.id.new_more_theme))
                                .setOnClickListener( new TypeTwoMoreClickListener(ThemePreviewActivity.this));
                        ((TextView) findViewById(R.id.tv_apply_theme))
                                .setOnClickListener(new TypeTwoApplyClickListener(ThemePreviewActivity.this));
                    } else {
                        ThemeLayoutApplier.bindTheme3(ThemePreviewActivity.this, findViewById(R.id.rlMain), theme, false);
                        ((LinearLayout) findViewById(R.id.new_more_theme))
                                .setOnClickListener( new TypeThreeMoreClickListener(ThemePreviewActivity.this));
                        ((TextView) findViewById(R.id.tv_apply_theme))
                                .setOnClickListener(new TypeThreeApplyClickListener(ThemePreviewActivity.this));
                    }
                }
            } else {
                // On failure the alert appears only while the activity is live; its OK button goes
                // to ErrorDialogConfirmListener, given this task.
                if (activityRef != null && activityRef.get() != null && !(activityRef.get()).isFinishing()) {
                    SweetAlertDialog dialog = new SweetAlertDialog(activityRef.get(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("Alert");
                    dialog.setContentText("Error in Downloading Animation file. Please try again later.");
                    dialog.setConfirmText("OK");
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new ErrorDialogConfirmListener(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Creates and shows a new spinner only while the activity is live and no download dialog is
     * already showing, so repeated calls do not stack dialogs. The label holds the message until
     * updateDownloadProgress rewrites it.
     */
    public static void showDownloadDialog(ThemePreviewActivity activity, String message) {
        if (activity.activityRef != null && activity.activityRef.get() != null && !(activity.activityRef.get()).isFinishing()) {
            if (activity.downloadProgressDialog == null || !activity.downloadProgressDialog.isShowing()) {
                Context context = activity.activityRef.get();
                KProgressHUD progressDialog = new KProgressHUD(context);
                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressDialog.setLabel(message);
                progressDialog.setMaxProgress(100);
                progressDialog.setCancellable(false);
                progressDialog.setAnimationSpeed(2);
                progressDialog.setDimAmount(0.5f);
                progressDialog.show();
                activity.downloadProgressDialog = progressDialog;
            }
        }
    }

    /**
     * Dismisses and clears the dialog only while the activity is live; if the activity is
     * finishing or gone, the field keeps its reference.
     */
    public static void hideDownloadDialog(ThemePreviewActivity activity) {
        if (activity.downloadProgressDialog != null && activity.downloadProgressDialog.isShowing()) {
            if (activity.activityRef != null && activity.activityRef.get() != null && !(activity.activityRef.get()).isFinishing()) {
                activity.downloadProgressDialog.dismiss();
                activity.downloadProgressDialog = null;
            }
        }
    }
}
