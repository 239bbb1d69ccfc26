/*
 * Previews a charging animation video and lets the user apply it as the active animation. onCreate
 * reads the animation package, video URL and animation type from the intent extras, wires the
 * click handlers and starts DownloadPreviewTask. That task streams the URL into a cache file while
 * a progress HUD shows the percentage, then loops the file muted in an ExoPlayer and may play a
 * type-specific tune. Applying writes the file path and type to preferences and then either waits
 * briefly or registers an ad listener and loads an interstitial, unless the lock check offers a
 * watch-ad dialog instead. Leaving the screen deletes the cached file unless it is the applied
 * one, and onDestroy cancels the download and releases both players.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import ads.rewarded.InterstitialAdManager;
import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import app.ui.listeners.AnimationAdCallback;
import app.ui.listeners.AnimationAdDismissTask;
import app.ui.listeners.RatingPromptClickListener;
import app.ui.listeners.ApplyConfirmDialog;
import app.ui.listeners.AnimationExitClickListener;
import app.ui.listeners.ThemeBaseActivity;
import app.ui.listeners.AnimationWatchAdClickListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;

public class AnimationPreviewActivity extends ThemeBaseActivity {
    /**
     * Process-wide cookie store whose policy, set once in the static block below, accepts cookies
     * only from the server originally contacted.
     */
    public static final CookieManager cookieManager;

    static {
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ImageView backImage;
    /**
     * Checked before any dialog is shown, relabelled or dismissed; it is set in onCreate and
     * cleared in onDestroy, so null or a finishing activity makes those dialog steps do nothing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * progressDialog is the download HUD, rebuilt by each showProgressDialog and nulled when
     * dismissed; applyDialog is the HUD shown while an animation is being applied.
     */
    public KProgressHUD progressDialog, applyDialog;
    public ProgressBar progressBar;
    public Package_Animation animationPackage;
    public String mainImageUrl;
    public ImageView previewImage;
    /**
     * Set once the apply path runs; onBackPressed then resets the interstitial counters before
     * showing the ad.
     */
    public boolean applyRequested = false;
    public ImageView settingImage;
    public SimpleExoPlayerView playerView;
    public TextView applyText;
    /**
     * Assigned only in onPostExecute when the download left an existing file; while null, the
     * apply button shows the download error alert.
     */
    public File videoFile;
    public String animationType;
    public LinearLayout operatorLayout, batteryLayout;
    /**
     * Remembers whether the tune was started, so onResume can compare it with the stored "sound"
     * preference.
     */
    public boolean soundOn;
    public MediaPlayer mediaPlayer;
    public PrefsHelper preferences;

    /**
     * The callback currently registered in the interstitial manager's listener list;
     * removeAdListener takes it out before a new one is added and when the screen is destroyed.
     */
    public InterstitialAdManager.AdEventListener adListener = null;
    public SimpleExoPlayer player;
    /**
     * Read only in onBackPressed; when true, back finishes normally instead of going through
     * showAdThenStart.
     */
    public boolean finishOnBack = false;
    public DownloadPreviewTask downloadVideoTask;

    /**
     * Maps the video URL to a cache path: a "Charging Animation" folder in the app cache, named
     * after the URL's last path segment. For example a URL ending in /videos/fire.mp4 gives
     * <cache>/Charging Animation/fire.mp4, so the same URL always reuses the same file.
     * mainImageUrl must already be set; the result is null when the folder cannot be created.
     */
    public static File getCacheVideoFile(AnimationPreviewActivity ctx) {
        File cacheDir = new File(ctx.getCacheDir() + "/Charging Animation");
        File file = null;
        // exists() short-circuits, so mkdirs is only attempted when the folder is missing.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            file = new File(cacheDir.getPath() + File.separator + Uri.parse(ctx.mainImageUrl).getLastPathSegment());
            Log.i("File_Path : ", file + "");
        }
        return file;
    }

    /**
     * Shows a cancelable ApplyConfirmDialog whose click handling goes to a
     * RatingPromptClickListener; the transparent window background lets the dialog layout's own
     * shape show.
     */
    public static void showInfoDialog(AnimationPreviewActivity activity) {
        Dialog dialogInfo;
        dialogInfo = new ApplyConfirmDialog(activity, new RatingPromptClickListener(activity));
        dialogInfo.setCancelable(true);
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogInfo.show();
    }

    /**
     * Dismisses the download HUD and drops the reference so the next show builds a fresh one; when
     * the activity is gone or finishing the HUD is left untouched.
     */
    public static void hideProgressDialog(AnimationPreviewActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing()) {
            } else {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }
    }

    /**
     * Builds a non-cancellable spinning HUD with the given label, only when the activity is alive
     * and no HUD is already showing, so repeated calls do not stack HUDs.
     */
    public static void showProgressDialog(AnimationPreviewActivity activity, String message) {
        if (activity.activityRef != null && activity.activityRef.get() != null && !activity.activityRef.get().isFinishing()) {
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
                activity.progressDialog = new KProgressHUD(activity.activityRef.get());
                activity.progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                activity.progressDialog.setLabel(message);
                activity.progressDialog.setMaxProgress(100);
                activity.progressDialog.setCancellable(false);
                activity.progressDialog.setAnimationSpeed(2);
                activity.progressDialog.setDimAmount(0.5f);
                activity.progressDialog.show();
            }
        }
    }

    /**
     * Relabels the visible HUD, e.g. progress 42 gives "Downloading 42%"; it does nothing when no
     * HUD is showing or the activity is gone.
     */
    public static void updateProgressMessage(AnimationPreviewActivity activity, int progress) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (activity.activityRef == null || activity.activityRef.get() == null || activity.activityRef.get().isFinishing()) {
            } else {
                activity.progressDialog.setLabel("Downloading " + progress + "%");
            }
        }
    }

    /**
     * Decides whether applying needs an ad unlock. Ads disabled app-wide, or a stored
     * "is_rewarded_ads_active" of exactly "0", unlocks everything; otherwise the package's lock
     * flag is the starting point. Preference read errors are swallowed and fall through to the
     * next check. Example: ads enabled, flag "1", isLock true and nothing stored for the main
     * image gives true.
     */
    public final boolean isAnimationLocked() {
        if (!UltraChargingAnimationApplication.isAdsEnabled()) {
            return false;
        }
        try {
            String jsonRewardedAdsActive = preferences.prefs.getString("is_rewarded_ads_active", null);
            if (!AppUtils.isBlank(jsonRewardedAdsActive)) {
                if (jsonRewardedAdsActive.equals("0")) {
                    return false;
                }
            }
        } catch (Exception ignored) {
        }

        boolean adsLocked = animationPackage.isLock();
        // A locked item stays locked only while no value is stored for its image
        try {
            if (adsLocked) {
                String localFile = preferences.getString(animationPackage.getMain_Image_Animation());
                if (!AppUtils.isBlank(localFile)) {
                    adsLocked = false;
                }
            }
        } catch (Exception ignored) {
        }
        return adsLocked;
    }

    /**
     * Frees the tune player; the field keeps the released instance, and any exception or error
     * from release is ignored.
     */
    public final void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Takes this activity's ad callback out of the manager's shared listener list; the field
     * itself is not cleared, and list exceptions are only printed.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the download starts, because onPreExecute's showProgressDialog requires a
        // live reference.
        activityRef = new WeakReference<Activity>(this);
        setContentView(R.layout.animation_preview_activity);
        UltraChargingAnimationApplication.logFlurryEvent("Charging Animation", "Action", "Show");
        // Keeps the display awake for as long as the preview is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityHomeScreen.reviewPending = true;
        preferences = PrefsHelper.getInstance(this);
        ImageView previewGif = findViewById(R.id.imv_gif);
        previewImage = findViewById(R.id.imv_preview);
        progressBar = findViewById(R.id.pb_animation);
        playerView = findViewById(R.id.idExoPlayerVIew);
        applyText = findViewById(R.id.tv_apply);
        settingImage = findViewById(R.id.imv_setting);
        operatorLayout = findViewById(R.id.ll_operator);
        batteryLayout = findViewById(R.id.ll_battery);
        backImage = findViewById(R.id.imv_back);

        Bundle preiveBundle = getIntent().getExtras();

        // Without extras the package, URL and type stay null, and the download, lock check and
        // type comparisons all read them later.
        if (preiveBundle != null) {
            animationPackage = (Package_Animation) preiveBundle.getSerializable("data");
            mainImageUrl = preiveBundle.getString("main_img");
            preiveBundle.getString("audio");
            animationType = preiveBundle.getString("animation_type");
            Log.e("str_main_cover_img", mainImageUrl);
        }


        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(AnimationPreviewActivity.this, ActivitySetting.class);
                AnimationPreviewActivity.this.startActivity(mainIntent);
            }
        });


        // Tapping the preview image switches to a full-screen preview: back and operator controls
        // hide and the battery overlay shows; tapping the video area reverses this.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backImage.setVisibility(View.GONE);
                operatorLayout.setVisibility(View.GONE);
                batteryLayout.setVisibility(View.VISIBLE);
            }
        });

        // Apply has three outcomes: no downloaded file shows an alert whose OK finishes the
        // screen, a locked animation opens the watch-ad dialog, and otherwise the animation is
        // stored and applied.
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoFile != null && videoFile.exists()) {
                    if (isAnimationLocked()) {

                        Dialog dialog = new Dialog(AnimationPreviewActivity.this);
                        dialog.setContentView(R.layout.dialog_watch_ad_unlock);
                        dialog.setCancelable(true);
                        dialog.show();
                        Button btnWatch = dialog.findViewById(R.id.btn_watch);

                        // The watch button's listener receives the dialog so it can act on it
                        // after the user chooses to watch.
                        btnWatch.setOnClickListener(new AnimationWatchAdClickListener(AnimationPreviewActivity.this, dialog));
                    } else {
                        // These three preferences make up the applied animation; onBackPressed
                        // later compares "download_path" with videoFile to decide whether to keep
                        // the file.
                        applyRequested = true;
                        preferences.putString("download_path", videoFile.getAbsolutePath() + "");
                        preferences.putString("type_animation", "VIDEO");
                        preferences.putString("charging", animationType);
                        AnimationAllListActivity.isRefreshNeeded = true;
                        UltraChargingAnimationApplication.logFlurryEvent("Charging Animation", "Action", "Apply");
                        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                            // Ad readiness is read before the HUD goes up and decides which of the
                            // two paths below runs.
                            boolean isAdReady = InterstitialAdManager.getInstance().isAdReady();
                            applyDialog = new KProgressHUD(activityRef.get());
                            applyDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                            applyDialog.setLabel(getString(R.string.Setting_Animation));
                            applyDialog.setCancellable(false);
                            applyDialog.setAnimationSpeed(2);
                            applyDialog.setDimAmount(0.5F);
                            applyDialog.show();

                            // If an interstitial is ready, the manager is missing or an ad is
                            // already loading, AnimationAdDismissTask runs after 1500 ms on the
                            // app handler; otherwise a fresh AnimationAdCallback is registered and
                            // an AdMob load is started so that callback drives the next step.
                            if (isAdReady || InterstitialAdManager.getInstance() == null || InterstitialAdManager.getInstance().loading) {
                                UltraChargingAnimationApplication.handler.postDelayed(new AnimationAdDismissTask(AnimationPreviewActivity.this), 1500);
                            } else {
                                // Removing the previous callback first keeps at most one listener
                                // from this activity in the manager's list when apply is tapped
                                // repeatedly.
                                removeAdListener();
                                adListener = new AnimationAdCallback(AnimationPreviewActivity.this);
                                InterstitialAdManager adManager = InterstitialAdManager.getInstance();
                                try {
                                    adManager.listeners.add(adListener);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                InterstitialAdManager.getInstance().loadAdmobAd(AnimationPreviewActivity.this);
                            }
                        }
                    }
                } else {
                    if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                        SweetAlertDialog pDialog = new SweetAlertDialog(activityRef.get(), SweetAlertDialog.WARNING_TYPE);
                        pDialog.setContentText("Error in Downloading Animation file. Please try again later.");
                        pDialog.setTitleText("Alert");
                        pDialog.setConfirmText("OK");
                        pDialog.setCancelable(false);
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                finish();
                            }
                        });
                        pDialog.show();
                    }
                }
            }
        });

        // Tapping the video area restores the normal controls; onBackPressed triggers the same
        // change through performClick.
        RelativeLayout rlPreview = findViewById(R.id.rl_video);
        rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorLayout.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.VISIBLE);
                batteryLayout.setVisibility(View.GONE);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs on the thread-pool executor so the download does not wait behind other AsyncTasks
        // on the default serial executor; the task is kept so onDestroy can cancel it.
        downloadVideoTask = new DownloadPreviewTask(mainImageUrl);
        downloadVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        updateApplyText();
        loadBanner(null);
    }

    /**
     * Shows the lock icon and the unlock-and-apply label when isAnimationLocked is true, and the
     * plain apply label otherwise.
     */
    public final void updateApplyText() {
        if (isAnimationLocked()) {
            findViewById(R.id.ivLock).setVisibility(View.VISIBLE);
            applyText.setText(getString(R.string.unlock_and_apply));
        } else {
            findViewById(R.id.ivLock).setVisibility(View.GONE);
            applyText.setText(getString(R.string.preview_apply_animation));
        }
    }

    /**
     * Raw AsyncTask whose progress values travel as String arrays, hence the unchecked
     * suppression. onPreExecute shows the HUD, doInBackground streams the file, onProgressUpdate
     * relabels the HUD and onPostExecute hides it and either starts playback or shows an error.
     */
    @SuppressWarnings("unchecked")
    public class DownloadPreviewTask extends AsyncTask {

        /**
         * Set before streaming and deleted on any failure, so in onPostExecute an existing file
         * means the download finished without an exception.
         */
        public File outputFile;
        public String downloadUrl;
        public AnimationPreviewActivity activity = AnimationPreviewActivity.this;

        public DownloadPreviewTask(String URL) {
            downloadUrl = URL;
        }

        @Override
        public Object doInBackground(Object... vals) {
            String path = downloadUrl;
            Log.i("Info: path", path);

            Uri uri = Uri.parse(path);
            try {
                // The first connection is used only to read the content length; urls.openStream
                // opens a second connection that supplies the bytes.
                URL urls = new URL(path);
                URLConnection connection = urls.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100%
                // progress bar
                int fileLength = connection.getContentLength();
                // download the file
                File file = getCacheVideoFile(AnimationPreviewActivity.this);
                // A null cache file throws here, which the catch below handles like any failed
                // download, leaving no file and so leading to the error alert.
                String file_path = file.getAbsolutePath();
                outputFile = new File(file_path);
                // Whether or not a file with this name already exists, the FileOutputStream below
                // truncates it, so an earlier copy is overwritten.
                outputFile.createNewFile();
                Log.e("file_path_new : ", outputFile.getAbsolutePath() + "");
                // The streams are also closed when the read or write fails.
                try (OutputStream output = new FileOutputStream(outputFile);
                     InputStream input = new BufferedInputStream(urls.openStream(), 8192)) {
                    // Reads 1 KB chunks from an 8 KB buffered stream and publishes progress after
                    // each chunk.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    int p = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        // Multiplying the long total keeps large files from overflowing.
                        // getContentLength returns -1 when the length is unknown; without a
                        // length above 0 the progress stays at 0.
                        p = fileLength > 0 ? (int) (total * 100 / fileLength) : 0;
                        // For example with a 2,000,000-byte length, after 500,000 bytes p is 25
                        // and the HUD reads "Downloading 25%".
                        publishProgress(new String[]{"" + p});
                        Log.i("Info", "Progress: " + Integer.toString(p));
                    }
                    input.close();
                    output.close();
                }
                Log.i("Info", "file_length: " + Integer.toString(fileLength));
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is removed so onPostExecute shows the alert instead of playing a
                // truncated video.
                if (outputFile != null && outputFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    outputFile.delete();
                }
                // The error message and device information are logged as analytics events.
                UltraChargingAnimationApplication.logFlurryEvent("PreviewPage", "DwnldError", e.getMessage());
                UltraChargingAnimationApplication.logFlurryEvent("PreviewPage", "DwnldErrorDevice", AppUtils.getDeviceInfo());
            }
            // The result is unused; success is signalled by outputFile existing.
            return null;
        }

        @Override
        public void onProgressUpdate(Object... progress) {
            try {
                // The varargs array is the String[] handed to publishProgress, so the cast
                // recovers it and its first element is parsed as the percentage.
                updateProgressMessage(AnimationPreviewActivity.this, Integer.parseInt(((String[]) progress)[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // The HUD is hidden on both the success and the failure path.
            hideProgressDialog(AnimationPreviewActivity.this);
            if (outputFile != null && outputFile.exists()) {
                videoFile = outputFile;
                String filePathfinal = videoFile + "";
                try {
                    progressBar.setVisibility(View.GONE);
                    // 1. Create a default TrackSelector
                    BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                    TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                    TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                    // The player built here is the one onResume checks for and onDestroy releases.
                    player = ExoPlayerFactory.newSimpleInstance(AnimationPreviewActivity.this, trackSelector);
                    Uri uri = Uri.parse(filePathfinal);
                    // 2. Create the media source
                    DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(AnimationPreviewActivity.this, "exoplayer_video");
                    ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    // The plain path parsed above has no scheme, which the default data source
                    // reads as a local file.
                    MediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                    playerView.setPlayer(player);

                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);

                    // The looping wrapper repeats the clip without end.
                    MediaSource loopingMediaSource = new LoopingMediaSource(videoSource);

                    // Prepare the player with the source.
                    player.prepare(loopingMediaSource);
                    // The video stays muted; any audio comes from the separate MediaPlayer tune.
                    player.setVolume(0);
                    TextView textView = (TextView) findViewById(R.id.tv_percentage);
                    TextView oper_text = (TextView) findViewById(R.id.tvBatteryPercentageCartoon);

                    // circle, trending and any other type show tv_percentage, while cartoon and
                    // heart show the cartoon battery percentage view.
                    if (animationType.equals("circle") || animationType.equals("trending")) {
                        oper_text.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    } else if (animationType.equals("cartoon") || animationType.equals("heart")) {
                        oper_text.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    } else {
                        oper_text.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }

                    // The "sound" preference defaults to true; keeping it in soundOn lets onResume
                    // spot a change made on the settings screen.
                    soundOn = PrefsHelper.getBoolean(AnimationPreviewActivity.this, "sound", true);
                    if (soundOn) {
                        // Start playing the background sound here
                        playSound(AnimationPreviewActivity.this);
                    }
                } catch (Exception e) {
                    Log.e("TAG", "Error : " + e.toString());
                }
            } else {
                // The failure alert appears only while the activity is alive, and its OK button is
                // handled by AnimationExitClickListener.
                if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                    // Ignore
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(activityRef.get(), SweetAlertDialog.WARNING_TYPE);
                    pDialog.setContentText("Error in Downloading Animation file. Please try again later.");
                    pDialog.setTitleText("Alert");
                    pDialog.setConfirmText("OK");
                    pDialog.setCancelable(false);
                    pDialog.setConfirmClickListener(new AnimationExitClickListener(this));
                    pDialog.show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(AnimationPreviewActivity.this, "Downloading");
        }
    }

    /**
     * Releases any earlier tune, then picks the raw resource by animation type, with the heart
     * tune for unrecognised types, and plays it once.
     */
    public void playSound(Context context) {
        releaseMediaPlayer();
        if (animationType.equals("circle")) {
            mediaPlayer = MediaPlayer.create(context, R.raw.tune_charging_animation);
        } else if (animationType.equals("trending")) {
            mediaPlayer = MediaPlayer.create(context, R.raw.tune_trending);
        } else if (animationType.equals("heart")) {
            mediaPlayer = MediaPlayer.create(context, R.raw.tune_heart);
        } else if (animationType.equals("cartoon")) {
            mediaPlayer = MediaPlayer.create(context, R.raw.tune_cartoon_animation);
        } else {
            mediaPlayer = MediaPlayer.create(context, R.raw.tune_heart);
        }
        mediaPlayer.setLooping(false); // Play once
        mediaPlayer.start();
    }

    /**
     * While the full-screen preview is showing, back only restores the controls. Otherwise the
     * cached video is deleted unless it is the applied one, the tune is released, and the screen
     * either finishes directly or goes through showAdThenStart, with the ad counters reset first
     * after an apply.
     */
    @Override
    public void onBackPressed() {
        if (operatorLayout.getVisibility() == View.GONE) {
            RelativeLayout rl_animation_preview = (RelativeLayout) findViewById(R.id.rl_video);
            rl_animation_preview.performClick();
        } else {
            String appliedPath = preferences.prefs.getString("download_path", null);
            if (videoFile != null) {
                // A file whose path equals the stored "download_path" is the applied animation and
                // is kept; any other downloaded preview is deleted.
                if (!TextUtils.isEmpty(appliedPath) && appliedPath.equals(videoFile.getAbsolutePath())) {
                    Log.e("Media file set : ", "Media file set");
                } else {
                    if (videoFile.exists())
                        //noinspection ResultOfMethodCallIgnored
                        videoFile.delete();
                    Log.e("Media file set : ", "Media file delete");
                }
            }
            releaseMediaPlayer();
            if (finishOnBack) {
                super.onBackPressed();
            } else if (applyRequested) {
                InterstitialAdManager.resetCounters();
                InterstitialAdManager.showAdThenStart(this, null, true, true);
            } else {
                InterstitialAdManager.showAdThenStart(this, null, true, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Syncs the tune with a "sound" preference that may have changed while away: turned off
     * releases it, turned on restarts it from the beginning. Nothing happens until the player
     * exists, that is, until the download has finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            boolean nowSoundOn = PrefsHelper.getBoolean(this, "sound", true);
            if (soundOn && !nowSoundOn) {
                releaseMediaPlayer();
                soundOn = false;
            } else if (!soundOn && nowSoundOn) {
                playSound(this);
                soundOn = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the reference cleared, the dialog helpers and the failure alert no longer touch
        // this screen.
        activityRef = null;
        // A download still running must not start a player and a tune for this closed screen.
        downloadVideoTask.cancel(true);
        releaseMediaPlayer();
        // Unregistering the callback stops the interstitial manager from holding this destroyed
        // activity.
        removeAdListener();
        try {
            // player is null when the download never finished; the resulting exception is caught
            // and ignored.
            player.release();
        } catch (Exception | Error ignored) {
        }
    }
}
