/*
 * Holds app-wide ad and analytics state plus the static helpers that screens use to read it.
 * onCreate starts Flurry and publishes the instance; until then the static checks return false or
 * null. loadNativeAd chains native ad requests through checkAdsLoaded, one ad unit id per index.
 * The chain fills the shared nativeAds list until the configured show count is held or that many
 * requests have finished, then calls each registered AdLoadCallback. insertNativeAdsIntoAnimations
 * and insertNativeAdsIntoThemes read that list to interleave ad items, rotating through the loaded
 * ads, into copies of content lists.
 */
package com.calvetec.charging.cartoon.theme.animation;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.Admodule.AppOpenManager;
import com.calvetec.charging.cartoon.theme.animation.Model.CustomAds;
import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.charging.cartoon.theme.anim.core.data.AppHelper;
import app.power.PrefsHelper;
import app.battery.helper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UltraChargingAnimationApplication extends Application {
    /**
     * Assigned at the end of onCreate; the static helpers use it as their context and treat null
     * as "ads off".
     */
    public static UltraChargingAnimationApplication instance;
    public static final Handler handler = new Handler();
    public AppHelper appHelper;
    public AppOpenManager appOpenManager;
    /**
     * Appended by each successful load and never cleared here; inserted ad items point at these
     * same objects.
     */
    public ArrayList<NativeAd> nativeAds = new ArrayList();
    /**
     * When the load chain stops, each callback receives data null and type 4, the same 4 that
     * marks inserted ad items.
     */
    public interface AdLoadCallback {
        void onResult(Object data, int adType);
    }
    /**
     * Becomes true on the first successful load; both insert helpers leave lists without ads until
     * then.
     */
    public boolean nativeAdsLoaded = false;
    /**
     * Counts finished requests, successful or failed, so failures also bound the chain's length.
     */
    public int adsLoadedCount = 0;
    /**
     * Limits the Flurry failure event to the first failure only.
     */
    public boolean adFailReported = false;
    public ArrayList<AdLoadCallback> callbacks = new ArrayList<>();

    /**
     * Runs after each load result. With a show count of 3, a success, a failure and another
     * success leave size 2 and a count of 3, so the chain stops and the callbacks fire. Three
     * straight successes end it the same way.
     */
    public static void checkAdsLoaded(UltraChargingAnimationApplication application, int index) {
        ArrayList<NativeAd> nativeAds = application.nativeAds;
        // The next index is requested only while fewer ads are held and fewer requests have
        // finished than the show count.
        if (nativeAds == null || (nativeAds.size() < application.getNativeAdsShowCount() && application.adsLoadedCount < application.getNativeAdsShowCount())) {
            application.loadNativeAd(index + 1);
        } else if (application.callbacks != null) {
            for (int i = 0; i < application.callbacks.size(); i++) {
                application.callbacks.get(i).onResult(null, 4);
            }
        }
    }


    /*Inserts native ads into the animation list; items without a cover image are moved to the front*/
    public static ArrayList<Package_Animation> insertNativeAdsIntoAnimations(Context activity, List<Package_Animation> animationList) {

        // With native ads off, the caller gets a plain copy in its original order.
        if (!isNativeAdsActive()) {
            /*Native ads are disabled*/
            return new ArrayList<>(animationList);
        } else {
            // Defaults to 12; a missing or non-numeric pref keeps 12 because parseInt throws. With
            // 0, one ad lands only at the very front, since count starts at 0 and never returns to
            // 0 afterwards.
            int NUMBER_OF_ADS = 12;
            try {
                NUMBER_OF_ADS = Integer.parseInt(PrefsHelper.getInstance(activity).prefs.getString("native_ads_frequency_count", null));

            } catch (Exception ignore) {

            }

            // Work happens on a copy, so the caller's list is never reordered.
            ArrayList<Package_Animation> themeModelList = new ArrayList<>(animationList);
            if (instance != null && instance.nativeAdsLoaded) {
                if (instance.nativeAds != null && instance.nativeAds.size() > 0) {

                    ArrayList<NativeAd> nativeAds = instance.nativeAds;
                    int nativeAdCount = nativeAds.size();
                    ArrayList<Package_Animation> newAnimationList = new ArrayList<>();
                    ArrayList<Package_Animation> emptyThumbAnimationList = new ArrayList<>();
                    // count holds the number of content items since the last ad slot;
                    // display_counter is the index of the next loaded ad to use.
                    int count = 0;
                    if (nativeAdCount > 0) {
                        int display_counter = 0;
                        for (int i = 0; i < themeModelList.size(); i++) {
                            Package_Animation themeModel = null;

                            try {
                                themeModel = themeModelList.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Items with a cover, existing ads and nulls are interleaved, while
                            // items with a blank cover are set aside and later placed in front.
                            if (themeModel == null || themeModel.isAds || !AppUtils.isBlank(themeModel.getCover_Image_Animation())) {
                                // With a frequency of 2 and items A to E, the output is A, B, ad,
                                // C, D, ad, E; each ad goes in before the item that would be third
                                // in its run.
                                if (count == NUMBER_OF_ADS) {
                                    if (themeModel != null && themeModel.isAds) {
                                        // the existing ad fills this slot, continue with the next item
                                        i++;
                                        // The counter advances even though no loaded ad is used,
                                        // so the rotation stays in step with the slots.
                                        if (nativeAdCount <= display_counter) {
                                            display_counter = 1;
                                        } else {
                                            display_counter++;
                                        }
                                    } else {
                                        themeModel = new Package_Animation();
                                        themeModel.isAds = true;
                                        themeModel.adsType = 4;

                                        // Wrap-around: once display_counter reaches the number of
                                        // loaded ads, index 0 is reused and the counter becomes 1,
                                        // so three loaded ads fill slots in the order 0, 1, 2, 0,
                                        // 1 and so on.
                                        if (nativeAdCount <= display_counter) {
                                            themeModel.nativeAd = nativeAds.get(0);
                                            display_counter = 1;
                                        } else {
                                            themeModel.nativeAd = nativeAds.get(display_counter);
                                            display_counter++;
                                        }

                                    }

                                    Log.i("display_count", "display_count :: " + display_counter);

                                    newAnimationList.add(themeModel);
                                    count = 0;
                                    Log.i("Ad Loop", "IsAd: true : Count:0 :i:" + i + " new count:" + newAnimationList.size());
                                }

                                // The item that follows an ad slot starts the next run at 1.
                                count++;
                                Log.i("Ad Loop", "IsAd: false : Count:" + count + " :i:" + i + " new count:" + newAnimationList.size());
                                // An existing ad in the last slot leaves no item after it
                                if (i < themeModelList.size()) {
                                    newAnimationList.add(themeModelList.get(i));
                                }
                            } else {
                                emptyThumbAnimationList.add(themeModel);
                            }
                        }
                    }

                    // When nothing was interleaved, for example when every item has a blank cover,
                    // the copied list keeps its original order.
                    if (newAnimationList.size() > 0) {
                        themeModelList.clear();
                        if (emptyThumbAnimationList.size() > 0) {
                            // Blank-cover items lead the result in their original order, followed
                            // by the interleaved list.
                            themeModelList.addAll(emptyThumbAnimationList);
                        }
                        themeModelList.addAll(newAnimationList);
                    }
                }
            }

            return themeModelList;
        }
    }

    /**
     * Same interleaving as for animations, but with a fixed gap of 6 items, the full theme image
     * as the blank check and an untyped list.
     */
    public static ArrayList insertNativeAdsIntoThemes(List themeModelList) {

        if (!isNativeAdsActive()) {
            /*Native ads are disabled*/
            return new ArrayList<>(themeModelList);
        } else {

            ArrayList themeModelListNew = new ArrayList<>(themeModelList);
            if (instance != null && instance.nativeAdsLoaded) {
                if (instance.nativeAds != null && instance.nativeAds.size() > 0) {

                    ArrayList<NativeAd> nativeAds = instance.nativeAds;
                    int nativeAdCount = nativeAds.size();
                    ArrayList newAnimationList = new ArrayList<>();
                    ArrayList<Package_Theme> emptyThumbAnimationList = new ArrayList<>();
                    int count = 0;
                    if (nativeAdCount > 0) {
                        int display_counter = 0;
                        for (int i = 0; i < themeModelListNew.size(); i++) {
                            Package_Theme themeModel = null;

                            try {
                                // An element that is not a Package_Theme leaves themeModel null,
                                // so it takes the interleave branch and is still added unchanged
                                // from the list.
                                themeModel = (Package_Theme) themeModelListNew.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (themeModel == null || themeModel.isAds || !AppUtils.isBlank(themeModel.getFull_img_Theme())) {
                                // Every run of 6 content items is followed by an ad slot before
                                // the next one; no pref changes this gap.
                                if (count == 6) {
                                    if (themeModel != null && themeModel.isAds) {
                                        // the existing ad fills this slot, continue with the next item
                                        i++;
                                        if (nativeAdCount <= display_counter) {
                                            display_counter = 1;
                                        } else {
                                            display_counter++;
                                        }
                                    } else {
                                        themeModel = new Package_Theme();
                                        themeModel.isAds = true;
                                        themeModel.adsType = 4;

                                        if (nativeAdCount <= display_counter) {
                                            themeModel.nativeAd = nativeAds.get(0);
                                            display_counter = 1;
                                        } else {
                                            themeModel.nativeAd = nativeAds.get(display_counter);
                                            display_counter++;
                                        }

                                    }
                                    Log.i("display_count", "display_count :: " + display_counter);

                                    newAnimationList.add(themeModel);
                                    count = 0;
                                    Log.i("Ad Loop", "IsAd: true : Count:0 :i:" + i + " new count:" + newAnimationList.size());
                                }

                                count++;
                                Log.i("Ad Loop", "IsAd: false : Count:" + count + " :i:" + i + " new count:" + newAnimationList.size());
                                if (i < themeModelListNew.size()) {
                                    newAnimationList.add(themeModelListNew.get(i));
                                }
                            } else {
                                emptyThumbAnimationList.add(themeModel);
                            }
                        }
                    }

                    // Blank-image themes go to the front only when at least one item was
                    // interleaved.
                    if (newAnimationList.size() > 0) {
                        themeModelListNew.clear();
                        if (emptyThumbAnimationList.size() > 0) {
                            themeModelListNew.addAll(emptyThumbAnimationList);
                        }
                        themeModelListNew.addAll(newAnimationList);
                    }
                }
            }

            return themeModelListNew;
        }

    }

    /**
     * Spaces become underscores in all three parts, so "Native Ads" is sent as "Native_Ads". A
     * null argument throws inside the try, and no event is sent.
     */
    public static void logFlurryEvent(String category, String key, String value) {
        try {
            String category2 = category.replaceAll(" ", "_");
            String key2 = key.replaceAll(" ", "_");
            String value2 = value.replaceAll(" ", "_");
            Log.i("flurry_event : ", "FLURRY lbl:" + category2 + " key:" + key2 + " Value:" + value2);
            HashMap<String, String> param = new HashMap<>();
            param.put(key2, value2);
            FlurryAgent.logEvent(category2, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "5" gives 5, "0" gives 0, while "-1", a missing value or non-numeric text give 3. A count of
     * 0 makes checkAdsLoaded fire the callbacks after the first result.
     */
    public final int getNativeAdsShowCount() {
        try {
            int NUMBER_OF_ADS = Integer.parseInt(PrefsHelper.getInstance(instance).prefs.getString("native_ads_show_count", null));
            if (NUMBER_OF_ADS >= 0) {
                return NUMBER_OF_ADS;
            }
        } catch (Exception unused) {
        }
        return 3;
    }

    public final void loadNativeAd(final int i) {
        String adxNativeAds = PrefsHelper.getInstance(instance).prefs.getString("adx_native_id", null);
        if (!AppUtils.isBlank(adxNativeAds)) {
            // The pref holds '#'-separated ad unit ids, and index i picks the i-th. An index past
            // the end, or a blank entry, sends no request, so the chain goes no further and fires
            // no callbacks.
            String[] split = adxNativeAds.split("#");
            String nativeAds = null;
            try {
                nativeAds = split[i];
            } catch (Exception ignore) {
            }
            if (!AppUtils.isBlank(nativeAds)) {
                // The "Requesting" event is logged only for the first index of a chain.
                if (i == 0) {
                    logFlurryEvent("Ads", "Native Ads", "Adx Requesting");
                }
                AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), nativeAds);
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.i("onUnifiedNativeAdLoaded", "mAdmobNativeAds.si:" + UltraChargingAnimationApplication.this.nativeAds.size());
                        Log.i("onUnifiedNativeAdLoaded", "NUMBER_OF_ADS.si:" + UltraChargingAnimationApplication.this.getNativeAdsShowCount());
                        // The loaded event is logged only for the first success, before the flag
                        // is set.
                        if (!UltraChargingAnimationApplication.this.nativeAdsLoaded) {
                            UltraChargingAnimationApplication.logFlurryEvent("Ads", "Native Ads", "Adx Native Loaded");
                        }
                        UltraChargingAnimationApplication.this.nativeAdsLoaded = true;
                        UltraChargingAnimationApplication.this.nativeAds.add(nativeAd);
                        UltraChargingAnimationApplication.this.adsLoadedCount++;
                        // Success and failure both continue through checkAdsLoaded with this
                        // index, which requests i + 1 when more ads are needed.
                        UltraChargingAnimationApplication.checkAdsLoaded(UltraChargingAnimationApplication.this, i);
                    }
                });
                // Video ads in these native ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                builder.withAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError vAd) {
                        super.onAdFailedToLoad(vAd);
                        Log.i("onUnifiedNativeAdLoaded", "NUMBER_OF_ADS Fail:" + UltraChargingAnimationApplication.this.getNativeAdsShowCount());
                        // A failure counts as a finished request too, so repeated failures still
                        // reach the show count and end the chain.
                        UltraChargingAnimationApplication.this.adsLoadedCount++;
                        if (!UltraChargingAnimationApplication.this.adFailReported) {
                            UltraChargingAnimationApplication.this.adFailReported = true;
                            try {
                                UltraChargingAnimationApplication.logFlurryEvent("Ads", "Native Ads", "Adx Native Fail : " + vAd.toString());
                            } catch (Exception ignore) {
                            }
                        }
                        UltraChargingAnimationApplication.checkAdsLoaded(UltraChargingAnimationApplication.this, i);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        this.appHelper = new AppHelper(this);
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");
        // Published last, after the helper and Flurry are set up, so static callers see either
        // null or a started application.
        instance = this;
    }

    /**
     * Ads count as enabled only when the instance exists and the "ad_enable" pref is exactly "1".
     */
    public static boolean isAdsEnabled() {

        if (instance == null) {
            return false;
        }
        String ad_enable = PrefsHelper.getInstance(instance).prefs.getString("ad_enable", null);
        if (TextUtils.isEmpty(ad_enable) || !ad_enable.equals("1")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns null without an instance or a non-blank redirect URL. The image, title, video and
     * icon fields may be null, and any Exception or Error also yields null.
     */
    public static CustomAds getCustomAds() {
        try {
            if (instance == null) {
                return null;
            }

            PrefsHelper preferences = PrefsHelper.getInstance(instance);
            String ad_img_url = preferences.prefs.getString("ad_img_url", null);
            String ad_redirect_url = preferences.prefs.getString("ad_redirect_url", null);
            if (AppUtils.isBlank(ad_redirect_url)) {
                return null;
            }
            String ad_title = preferences.prefs.getString("ad_title", null);
            String ad_video_url = preferences.prefs.getString("ad_video_url", null);
            String ad_icon = preferences.prefs.getString("ad_icon_url", null);
            CustomAds customAds = new CustomAds();
            customAds.setAd_img_url(ad_img_url);
            customAds.setAd_title(ad_title);
            customAds.setAd_icon(ad_icon);
            customAds.setAd_redirect(ad_redirect_url);
            customAds.setAd_video_url(ad_video_url);
            return customAds;
        } catch (Exception ignore) {
        } catch (Error ignore) {
        }
        return null;
    }

    /**
     * Native ads are on by default whenever ads are enabled: a missing pref, any value other than
     * "0", or an exception here all give true.
     */
    public static boolean isNativeAdsActive() {
        try {
            if (!isAdsEnabled()) {
                return false;
            }

            String nativeAdsActiveStr = PrefsHelper.getInstance(instance).prefs.getString("native_ads_active", null);
            if (!TextUtils.isEmpty(nativeAdsActiveStr) && nativeAdsActiveStr.equalsIgnoreCase("0")) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
