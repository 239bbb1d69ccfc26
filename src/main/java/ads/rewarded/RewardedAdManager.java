/*
 * Process-wide holder for the rewarded ad flow. Loading is a chain of up to three attempts.
 * loadRewardedAd tries a rewarded ad with "admob_rewarded_id". FallbackLoadRunnable then tries a
 * rewarded interstitial. loadAdxRewardedAd last tries a rewarded ad with "adx_rewarded_id". A
 * blank ID skips ahead, and a blank last ID reports -1212. Callbacks put the loaded ad into
 * rewardedAd or interstitialAd, and the static showRewardedAd shows whichever is set. The listener
 * and rewarded flag are public state that every callback in the package reads and writes.
 */
package ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.rewarded.InterstitialAdManager.AdEventListener;
import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public class RewardedAdManager {
    public static RewardedAdManager instance = null;
    public Context context;

    /**
     * The singleton is created lazily, and only the context from the first call is kept. Later
     * context arguments are ignored.
     */
    public static RewardedAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedAdManager();
            RewardedAdManager.instance.context = context;
            Log.i("Admob", "ADMOB ads: 1");
        }

        return instance;
    }

    /**
     * Each load call replaces this, so only the most recent caller receives load, show and
     * dismissal events.
     */
    public AdEventListener listener;

    /**
     * Read on dismissal to choose between onRewardedAdCompleted and onAdClosed. Every load sets it
     * back to false.
     */
    public boolean rewarded = false;

    /**
     * showRewardedAd prefers this slot over interstitialAd. Each load failure clears both slots.
     */
    public RewardedAd rewardedAd = null;
    public RewardedInterstitialAd interstitialAd = null;

    /**
     * Shows the held ad on the given activity, trying the rewarded ad first. Does nothing if
     * getInstance was never called.
     */
    public static void showRewardedAd(Activity activity) {
        if (RewardedAdManager.instance == null) {
            return;
        }
        if (RewardedAdManager.instance.rewardedAd != null) {
            RewardedAdManager.instance.rewardedAd.show(activity, new RewardEarnedListener(RewardedAdManager.instance));
        } else if (RewardedAdManager.instance.interstitialAd != null) {
            RewardedAdManager.instance.interstitialAd.show(activity, new RewardEarnedListener(RewardedAdManager.instance));
        } else {
            // With no ad ready, the listener gets -1212 through onAdFailedToLoad instead of an SDK
            // error code.
            if (RewardedAdManager.instance.listener != null) {
                RewardedAdManager.instance.listener.onAdFailedToLoad(-1212);
            }
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * First chain step. Example: if "admob_rewarded_id" is blank, no request is made here and
     * loadAdxRewardedAd runs directly, skipping the rewarded interstitial step.
     */
    public void loadRewardedAd(Activity activity, AdEventListener adEventListener) {
        if (context == null) {
            context = activity;
        }
        rewarded = false;
        listener = adEventListener;
        String fetchedAdUnitId = PrefsHelper.getInstance(activity).prefs.getString("admob_rewarded_id", null);
        if (AppUtils.isBlank(fetchedAdUnitId)) {
            // Without a listener no fallback is attempted.
            if (listener != null) {
                loadAdxRewardedAd(activity, adEventListener);
            }
            return;
        }
        if (listener != null) {
            listener.onAdLoading();
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(UltraChargingAnimationApplication.instance, fetchedAdUnitId, adRequest,
                new RewardedLoadCallback(this, activity));
    }

    /**
     * Last chain step, with no further fallback, so its failures reach the listener as error
     * codes.
     */
    public void loadAdxRewardedAd(Activity activity, AdEventListener adEventListener) {
        if (context == null) {
            context = activity;
        }
        rewarded = false;
        listener = adEventListener;
        String fetchedAdUnitId = PrefsHelper.getInstance(activity).prefs.getString("adx_rewarded_id", null);
        if (AppUtils.isBlank(fetchedAdUnitId)) {
            if (listener != null) {
                listener.onAdFailedToLoad(-1212);
            }
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        if (listener != null) {
            listener.onAdLoading();
        }
        RewardedAd.load(UltraChargingAnimationApplication.instance, fetchedAdUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                interstitialAd = null;
                // A missing or finishing activity means the failure is not reported at all.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (listener != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the listener may have been replaced or cleared
                            // before the posted runnable runs.
                            if (listener != null) {
                                listener.onAdFailedToLoad(loadAdError.getCode());
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Stored before the activity check, so the ad stays showable even when no ready
                // event is delivered.
                RewardedAdManager.this.rewardedAd = rewardedAd;

                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (listener != null) {
                    // RewardedShowRunnable attaches RewardedContentCallback and sends onAdLoaded
                    // on the UI thread.
                    activity.runOnUiThread(new RewardedShowRunnable(RewardedAdManager.this));
                }

            }
        });
    }
}
