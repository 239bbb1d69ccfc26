/*
 * Countdown that on each tick moves a horizontal progress bar forward, shows the bar's value as a
 * percentage and shifts the wave view's position. onFinish ends the animator it was given.
 * Progress comes from elapsed time, not a per-tick count, so a late or skipped tick does not
 * drift.
 */
package app.battery.helper;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.narayanacharya.waveview.WaveView;
import com.white.progressview.HorizontalProgressView;

public final class WaveProgressTimer extends CountDownTimer {
    public final HorizontalProgressView progressView;
    public final TextView textView;
    public final WaveView waveView;
    public final long durationMs;
    public final Animator animator;

    /**
     * Progress is measured against durationMs, which is separate from the countdown's own
     * totalTimeMs.
     */
    public WaveProgressTimer(long totalTimeMs, long intervalMs, HorizontalProgressView progressView, TextView textView, WaveView waveView, long durationMs, Animator anim) {
        super(totalTimeMs, intervalMs);
        this.progressView = progressView;
        this.textView = textView;
        this.waveView = waveView;
        this.durationMs = durationMs;
        this.animator = anim;
    }

    @Override
    public void onFinish() {
        // Only the animator is stopped, and the bar and text keep their last tick's values.
        animator.end();
    }

    @Override
    public void onTick(long msUntilFinished) {
        Log.e("getMax", "onTick " + progressView.getMax());
        Log.e("getprogres", "onTick " + progressView.getProgress());

        // Calculate progress percentage
        float progressPercentage = progressView.getProgress() / 10.0f;

        // Calculate the integer part of the progress percentage
        int integerPart = (int) progressPercentage;

        // The text uses the progress before this tick's update, so it trails one tick. Example:
        // progress 537 gives 53.7, integer part 53, text "54%".
        String valueInInt = (integerPart + 1) + "%";
        textView.setText(valueInInt);

        // Calculate the position multiplier based on the progress percentage
        float positionMultiplier = 1 - (progressView.getProgress() / 1000f); // Inverted position multiplier
        // Example: progress 537 gives 1 - 0.537 = 0.463, so the multiplier falls as progress
        // rises.
        Log.e("getprogres", "onTick value : " + positionMultiplier);

        // Set the position multiplier in the waveView
        waveView.setWaveXAxisPositionMultiplier(positionMultiplier);

        // Update the progress
        int progress = (int) ((durationMs / 10) - (msUntilFinished / 10));
        // Each long term is truncated by the division before the subtraction. Example: durationMs
        // 10000 and msUntilFinished 4630 give 1000 - 463 = 537.
        progressView.setProgress(progress);
    }
}
