/*
 * Runs a full-screen charging screen over the lock screen. onCreate fills the clock and date
 * labels, reads the user's preferences, and closes at once if the stored video path is empty or
 * names no file. Otherwise it shows the battery level in one of two labels chosen by the charging
 * type, may play a bundled tune, and hands itself to AnimationLockRunnable after 700 ms. It closes
 * on power disconnect or a double tap, and onDestroy releases both players and the receiver.
 * playVideo builds a muted, looping ExoPlayer for a given URI and logs the first time playback
 * becomes ready.
 */
package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.power.PrefsHelper;
import app.ui.click.ClickCallback;
import app.ui.listeners.AnimationLockRunnable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AnimationLockUIActivity extends AppCompatActivity implements ClickCallback {
    /**
     * Static, so every instance shares one reference; onDestroy clears it only while it still
     * points at this screen's own view.
     */
    public static TextView batteryPercentageText;
    public int duration;
    public LinearLayout batteryLayout;
    /**
     * Read from the "custom" preference with a default of -1; only -1 lets onCreate play a bundled
     * tune.
     */
    public int customSound;
    public MediaPlayer mediaPlayer;
    /**
     * Path of the video file; onCreate finishes when it is empty or the file does not exist.
     */
    public String downloadPath;
    public String chargingType;
    public TextView cartoonPercentageText;
    public boolean soundEnabled;
    public BroadcastReceiver powerDisconnectedReceiver;
    public int closing;
    public SimpleExoPlayerView playerView;
    public ImageView clickImage;
    public boolean showPercentage;
    /**
     * Stays null until playVideo builds it, so onDestroy null-checks before releasing.
     */
    public SimpleExoPlayer exoPlayer;
    public RelativeLayout mainLayout;

    /**
     * Throws NullPointerException for a null argument. It releases the tune player if one was
     * created, then finishes. The power-disconnected receiver calls it.
     */
    public static void releaseAndFinish(AnimationLockUIActivity batteryLockAnimationUI) {
        Objects.requireNonNull(batteryLockAnimationUI);
        Log.d("clickAnim", "single");
        MediaPlayer mediaPlayer = batteryLockAnimationUI.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        batteryLockAnimationUI.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen window flag is added again below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(5890);
        // show over the lock screen and turn the screen on
        getWindow().addFlags(2621440);
        getWindow().getDecorView().setSystemUiVisibility(1280);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets the layout extend into the display cutout area. The field
                // exists only from API 28 on, hence the version check; any failure here is ignored
                // so the screen still opens.
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception unused) {
        }
        // The open event is logged before the file check, so a screen that closes at once for a
        // missing video still counts as opened.
        UltraChargingAnimationApplication.logFlurryEvent("LockScreen", "Action", "Open");
        Log.i("call_animation2", "call_animation2");
        setContentView(R.layout.animation_lock_ui_activity);
        ImageView imageView = (ImageView) findViewById(R.id.imv_anim);
        batteryLayout = (LinearLayout) findViewById(R.id.ll_battery);
        clickImage = (ImageView) findViewById(R.id.imv_click);
        TextView textViewDate = (TextView) findViewById(R.id.tv_date);
        playerView = (SimpleExoPlayerView) findViewById(R.id.idExoPlayerVIew);
        RelativeLayout rl_video = (RelativeLayout) findViewById(R.id.rl_video);

        TextView textViewTime = (TextView) findViewById(R.id.tv_time);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        TextView textViewDay = (TextView) findViewById(R.id.tv_day);
        batteryPercentageText = (TextView) findViewById(R.id.tv_percentage);
        cartoonPercentageText = (TextView) findViewById(R.id.tvBatteryPercentageCartoon);
        TextView textViewHour = (TextView) findViewById(R.id.tv_hours1);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font/ostrich-sans.sans-medium.ttf");
        textViewHour.setTypeface(custom_font);


        // With default locale formats, 7:05 PM on a Monday gives "05 PM" for minutes, "7" for the
        // hour and "Monday," for the day; the day name always uses English.
        Date localTime = Calendar.getInstance().getTime();
        String simpleDateFormatMin = new SimpleDateFormat("mm a", Locale.getDefault()).format(new Date());
        String simpleDateFormatHour = new SimpleDateFormat("h", Locale.getDefault()).format(new Date());
        String simpleDateFormatDay = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String formattedDate = simpleDateFormat.format(localTime.getTime());
        textViewDay.setText(formattedDate + ",");
        textViewTime.setText(simpleDateFormatMin + "");
        textViewDate.setText(simpleDateFormatDay);
        int hourLength = simpleDateFormatHour.length();

        Log.e("Lenghth", hourLength + "");
        // The "h" pattern yields 1 to 12, so one-digit hours get a leading zero: "7" becomes "07"
        // and "11" stays as is.
        if (hourLength <= 1) {
            textViewHour.setText("0" + simpleDateFormatHour);
        } else {
            textViewHour.setText(simpleDateFormatHour);
        }

        // A vertical gradient from y 0 to 50 pixels; with CLAMP, rows below 50 keep the last
        // colour. Both clock labels share this one shader.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 50,// x1, y1, x2, y2
                new int[]{Color.parseColor("#CFEDFF"), Color.parseColor("#FFBEF0"), Color.parseColor("#FFDEB7")}, // gradient colors
                null, Shader.TileMode.CLAMP);
        textViewHour.getPaint().setShader(linearGradient);
        textViewTime.getPaint().setShader(linearGradient);
        // Defaults: sound on, no download path, closing 0, empty charging type, custom -1,
        // percentage shown, duration 5.
        PrefsHelper preferencesUtil = PrefsHelper.getInstance(this);
        this.soundEnabled = PrefsHelper.getBoolean(this, "sound", true);
        this.downloadPath = preferencesUtil.prefs.getString("download_path", null);
        this.closing = PrefsHelper.getInt(this, "closing", 0);
        this.chargingType = preferencesUtil.prefs.getString("charging", "");
        PrefsHelper.getBoolean(this, "lock", false);
        this.customSound = PrefsHelper.getInt(this, "custom", -1);
        this.showPercentage = PrefsHelper.getBoolean(this, "per", true);
        this.duration = PrefsHelper.getInt(this, "duration", 5);

        // If there is no stored download path, or the file it names is missing, the activity
        // closes without setting up the rest of the screen.
        if (!TextUtils.isEmpty(this.downloadPath)) {
            File charginOnsdCard = new File(this.downloadPath);
            if (!charginOnsdCard.exists()) {
                finish();
                return;
            }
        }else {
            finish();
            return;
        }
        // This toggles only the outer battery layout; the branch below still picks which label
        // inside it gets the text.
        if (this.showPercentage) {
            batteryLayout.setVisibility(View.VISIBLE);
        }else {
            batteryLayout.setVisibility(View.GONE);
        }


        // "cartoon" and "heart" use the cartoon label; "circle", "trending" and any other value,
        // including the empty default, use the plain label. For example, 80% on "heart" shows
        // "80%" in the cartoon label.
        if(this.chargingType.equals("circle") || this.chargingType.equals("trending")) {
            cartoonPercentageText.setVisibility(View.GONE);
            batteryPercentageText.setVisibility(View.VISIBLE);
            batteryPercentageText.setText(ActivityHomeScreen.getBatteryLevel(this) + "%");
        }

        else if(this.chargingType.equals("cartoon") || this.chargingType.equals("heart")) {
            cartoonPercentageText.setVisibility(View.VISIBLE);
            batteryPercentageText.setVisibility(View.GONE);
            cartoonPercentageText.setText(ActivityHomeScreen.getBatteryLevel(this) + "%");
        }
        else
        {
            cartoonPercentageText.setVisibility(View.GONE);
            batteryPercentageText.setVisibility(View.VISIBLE);
            batteryPercentageText.setText(ActivityHomeScreen.getBatteryLevel(this) + "%");
        }

        // A tune plays only when sound is on and no custom sound is set; an unknown charging type
        // falls back to the heart tune. Looping is off, so it plays once.
        if (this.soundEnabled && this.customSound == -1) {
            if (this.chargingType.equals("circle")) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.tune_charging_animation);
            } else if (this.chargingType.equals("trending")) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.tune_trending);
            } else if (this.chargingType.equals("heart")) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.tune_heart);
            } else if (this.chargingType.equals("cartoon")) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.tune_cartoon_animation);
            } else {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.tune_heart);
            }
            this.mediaPlayer.setLooping(false);
            this.mediaPlayer.start();
        }
        // The runnable gets this activity after a 700 ms delay on the application-wide handler,
        // once the labels and tune are set up.
        UltraChargingAnimationApplication.handler.postDelayed(new AnimationLockRunnable(this), 700L);
        // Unplugging the charger closes the screen through releaseAndFinish.
        this.powerDisconnectedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                AnimationLockUIActivity.releaseAndFinish(AnimationLockUIActivity.this);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // Registration is the last step of onCreate, so a screen that closed early for a missing
        // file leaves the receiver null and onDestroy skips unregistering.
        registerReceiver(this.powerDisconnectedReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Each resource is null-checked because an early finish in onCreate, or a video that never
        // started, leaves it unset.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        if (powerDisconnectedReceiver != null) {
            unregisterReceiver(powerDisconnectedReceiver);
        }
        // A newer lock screen may already hold the static label; only this screen's own is dropped.
        if (batteryPercentageText == findViewById(R.id.tv_percentage)) {
            batteryPercentageText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDoubleClick(View view) {
        // Ends the screen the same way releaseAndFinish does: release the tune player if present,
        // then finish.
        Log.d("clickAnim", "single");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        finish();
        Log.d("clickAnim", "single");
    }

    @Override
    public void onSingleClick(View view) {
        // A single tap shows the click hint, and the delayed task hides it again after one second.
        this.clickImage.setVisibility(View.VISIBLE);
        // The hide runs on the application handler, so each tap schedules its own hide one second
        // later.
        UltraChargingAnimationApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationLockUIActivity.this.clickImage.setVisibility(View.GONE);
            }
        }, 1000L);
    }


    /**
     * Any exception during setup is caught and logged. exoPlayer may then be null or partly set
     * up, and the screen stays open without video.
     */
    public void playVideo(String charginOnCustomURI) {
        try {


            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // Adaptive track selection is fed by the bandwidth meter; the resulting player is
            // stored in the field so onDestroy can release it.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri videoUri = Uri.parse(charginOnCustomURI);

            // The data source factory uses "exoplayer_video" as its user agent and reads the
            // parsed URI through the extractors created next.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer_video");
            // Produces Extractor instances for parsing the media data.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            // This is the MediaSource representing the media to be played.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri,
                    dataSourceFactory, extractorsFactory, null, null);

            playerView.setPlayer(exoPlayer);

            // Only two callbacks act. Ready state logs a start event once per screen, and each
            // player error logs an error event; the rest are empty.
            exoPlayer.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    if (playbackState == ExoPlayer.STATE_READY) {

                        // Looping can make the player reach the ready state again; the flag keeps
                        // the start event to one per activity instance.
                        if (!videoStarted) {
                            videoStarted = true;
                            Log.i("ExoPlayer", "ExoPlayer :: onPlayerStateChanged " + playWhenReady + " :: " + playbackState);
                           UltraChargingAnimationApplication.logFlurryEvent("LockScreen","Action","VideoStarted");
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.i("ExoPlayer", "ExoPlayer :: onPlayerError");
                   UltraChargingAnimationApplication.logFlurryEvent("LockScreen","Action","VideoError");
                }

                @Override
                public void onPositionDiscontinuity() {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }
            });

            // The player is prepared with a looping wrapper of the same source as the last step,
            // so the clip repeats; playWhenReady starts it as soon as it is ready, and volume 0
            // keeps it silent.
            exoPlayer.prepare(videoSource);
            exoPlayer.setPlayWhenReady(true);
            LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
            exoPlayer.prepare(loopingMediaSource);
            exoPlayer.setVolume(0f);
        } catch (Exception e) {
            Log.e("TAG", "Error : " + e.toString());
        }
    }


    /**
     * Set the first time the player reports ready and never reset, so a second ready state logs
     * nothing.
     */
    public boolean videoStarted = false;
}
