/*
 * Base activity that applies the saved UI language on creation and manages one bottom banner
 * through a tiered fallback chain. loadBanner waits for the ad frame's first layout and then
 * requests the high AdMob banner. A blank ad unit id or a failed load moves to the medium tier,
 * then the low tier, then an AppLovin MAX banner. The tier loaders and the three listener classes
 * share the adView field, and the lifecycle callbacks pause, resume and destroy whatever banner is
 * current.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;

import java.util.Locale;

public class ThemeBaseActivity extends AppCompatActivity {

    /**
     * Holds the AdMob banner currently in the frame, or null. The three AdMob loaders overwrite
     * it, and the tier listeners destroy and clear it before falling back.
     */
    public AdView adView;
    public MaxAdView maxAdView;
    /**
     * Set on the first global layout pass in loadBanner, so the high-tier request is made only
     * once even though the layout listener stays registered and fires on every later layout.
     */
    public boolean adRequested = false;

    /**
     * Builds an anchored adaptive banner size from the display width in density-independent
     * pixels. For example, 1080 pixels at density 2.75 gives 392.7, which truncates to 392 dp; the
     * ads library then picks a height for that width and the current orientation.
     */
    public static AdSize getAdSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing or blank language code falls back to English. The locale is written into the
        // resources configuration, so resource lookups after this call use that language.
        String value = PrefsHelper.getInstance(this).prefs.getString("lang_code", null);
        if (AppUtils.isBlank(value)) {
            value = "en";
        }
        Locale locale = new Locale(value);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onDestroy() {
        // Both banners are destroyed and their fields cleared, and any exception from the ad
        // libraries is ignored so that super.onDestroy still runs.
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }

            if (maxAdView != null) {
                maxAdView.destroy();
                maxAdView = null;
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here and resumed in onResume. Exceptions are ignored so
        // the super call is always reached.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception ignored) {
        }
        super.onResume();
    }


    /**
     * Hides the fl_shimmer placeholder inside the given banner layout when an ad loads or no ad
     * will be shown. It does nothing when the activity is finishing or the layout is null.
     */
    public final void hideShimmer(RelativeLayout rlBannerAds) {
        if (isFinishing() || rlBannerAds == null) {
            return;
        }
        rlBannerAds.findViewById(R.id.fl_shimmer).setVisibility(View.GONE);
    }

    /**
     * Final fallback tier, reached from loadLowBanner when the low id is blank and from
     * LowBannerListener on failure. A blank applovin_banner_id hides the shimmer and the whole
     * container. Otherwise a MaxAdView at full width and applovin_banner_height is added to the
     * frame and loaded. Success only hides the shimmer, and a failure is logged with no further
     * fallback.
     */
    public void loadAppLovinBanner(final Activity c, LinearLayout AdContainer1, FrameLayout AdContainer, RelativeLayout rlBannerAds) {
        if (isFinishing()) {
            return;
        }
        // Clearing the frame first removes whatever an earlier tier attached, even if this method
        // then returns early.
        AdContainer.removeAllViews();
        String applovinBannerid = PrefsHelper.getInstance(c).prefs.getString("applovin_banner_id", null);
        if (AppUtils.isBlank(applovinBannerid)) {
            hideShimmer(rlBannerAds);
            AdContainer1.setVisibility(View.GONE);
            return;
        }
        if (!AppUtils.isNetworkAvailable(c)) return;
        // load banner
        AdContainer1.setVisibility(View.VISIBLE);
        AdContainer1.setBackgroundColor(c.getResources().getColor(R.color.color_gray_light));
        AdContainer.removeAllViews();

        Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Requesting");
        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AppLovin Request");
        // The MaxAdView uses this activity as its context; the Activity parameter only supplies
        // preferences, the colour resource and the network check.
        maxAdView = new MaxAdView(applovinBannerid, this);
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                hideShimmer(rlBannerAds);
                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad Loaded");
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "AppLovin Fail");
                Log.i("BaseAdsActivity", "Banner Ads :::: AppLovin Ad LoadFail");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }
        });

        int height = getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        maxAdView.setLayoutParams(params);
        AdContainer.addView(maxAdView);
        maxAdView.loadAd();
    }

    /**
     * Starts the banner chain, which needs a layout containing AdContainer1 and rlBannerAds. When
     * ads are disabled, the app did not come from the Play Store, or there is no network, it only
     * hides the shimmer. Otherwise it defers the request to the frame's first global layout.
     */
    public void loadBanner(final String adid) {
        LinearLayout AdContainer1 = findViewById(R.id.AdContainer1);
        RelativeLayout linear_Adview = this.findViewById(R.id.rlBannerAds);
        if (AdContainer1 == null) {
            return;
        }
        if (linear_Adview == null) {
            return;
        }
        if (!UltraChargingAnimationApplication.isAdsEnabled()) {
            hideShimmer(linear_Adview);
            return;
        }
        if (!AppUtils.isInstalledFromPlayStore(this)) {
            hideShimmer(linear_Adview);
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            hideShimmer(linear_Adview);
            return;
        }
        final FrameLayout AdContainer2 = AdContainer1.findViewById(R.id.AdContainer);
        AdContainer2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!adRequested) {
                    adRequested = true;
                    // bannerId starts as null, so it always takes the google_high_banner_id
                    // preference; if that is blank as well, the chain skips straight to the medium
                    // tier.
                    String bannerId = null;
                    LinearLayout AdContainer1 = findViewById(R.id.AdContainer1);
                    RelativeLayout linear_Adview = findViewById(R.id.rlBannerAds);
                    PrefsHelper prefs = PrefsHelper.getInstance(ThemeBaseActivity.this);
                    FrameLayout AdContainer = AdContainer1.findViewById(R.id.AdContainer);
                    String defaultHighBannerAdid = prefs.prefs.getString("google_high_banner_id", null);
                    if (AppUtils.isBlank(bannerId)) {
                        bannerId = defaultHighBannerAdid;
                    }
                    if (AppUtils.isBlank(bannerId)) {
                        loadMediumBanner(ThemeBaseActivity.this, AdContainer1, AdContainer, linear_Adview);
                        return;
                    }
                    // load banner
                    AdContainer1.setVisibility(View.VISIBLE);
                    AdContainer1.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
                    adView = new AdView(ThemeBaseActivity.this);
                    adView.setAdUnitId(bannerId);
                    AdContainer.removeAllViews();
                    AdContainer.addView(adView);
                    AdSize adSize = getAdSize(ThemeBaseActivity.this);
                    // The outer container's height is set to the adaptive banner height in pixels,
                    // so the reserved area matches the ad size before any ad arrives.
                    ViewGroup.LayoutParams params = AdContainer1.getLayoutParams();
                    int height1 = adSize.getHeightInPixels(ThemeBaseActivity.this);
                    params.height = height1;
                    adView.setAdSize(adSize);
                    // If there is no network at this point, the AdView stays attached with no
                    // request made and no fallback tried.
                    if (AppUtils.isNetworkAvailable(ThemeBaseActivity.this)) {
                        Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Requesting");
                        AdRequest adRequest = new AdRequest.Builder().build();
                        AdContainer1.invalidate();
                        adView.setAdListener(new HighBannerListener(ThemeBaseActivity.this, linear_Adview, AdContainer, ThemeBaseActivity.this, AdContainer1));
                        adView.loadAd(adRequest);
                        UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "Admob Request");
                    }
                }
            }
        });
    }

    /**
     * Third tier, reached when the medium id is blank or the medium banner fails. A blank
     * google_low_banner_id passes straight on to loadAppLovinBanner. Otherwise a new AdView is
     * sized and attached as in loadBanner and loaded with a LowBannerListener, which falls back to
     * AppLovin on failure.
     */
    public void loadLowBanner(final Activity c, LinearLayout AdContainer1, FrameLayout AdContainer, RelativeLayout linear_Adview) {

        if (isFinishing()) {
            return;
        }
        String bannerId3 = PrefsHelper.getInstance(c).prefs.getString("google_low_banner_id", null);
        if (AppUtils.isBlank(bannerId3)) {
            loadAppLovinBanner(c, AdContainer1, AdContainer, linear_Adview);
            return;
        }
        AdContainer1.setVisibility(View.VISIBLE);
        AdContainer1.setBackgroundColor(c.getResources().getColor(R.color.color_gray_light));

        // When this tier is reached from a failing listener, that listener has already destroyed
        // and cleared the previous AdView before this one is assigned.
        adView = new AdView(c);
        adView.setAdUnitId(bannerId3);
        AdContainer.removeAllViews();
        AdContainer.addView(adView);
        AdSize adSize = getAdSize(c);
        ViewGroup.LayoutParams params = AdContainer1.getLayoutParams();
        int height = adSize.getHeightInPixels(c);
        params.height = height;
        adView.setAdSize(adSize);
        if (AppUtils.isNetworkAvailable(c)) {
            Log.i("BaseAdsActivity", "Banner Ads :::: Low Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new LowBannerListener(this, linear_Adview, AdContainer, c, AdContainer1));
            adView.loadAd(adRequest);
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "Admob Request");
        }
    }

    /**
     * Second tier, reached when the high id is blank or the high banner fails. It mirrors
     * loadLowBanner: a blank google_medium_banner_id defers to loadLowBanner, and otherwise a
     * fresh adaptive AdView is attached and loaded with a MediumBannerListener.
     */
    public void loadMediumBanner(final Activity c, LinearLayout AdContainer1, FrameLayout AdContainer, RelativeLayout linear_Adview) {
        if (isFinishing()) {
            return;
        }
        String bannerId2 = PrefsHelper.getInstance(c).prefs.getString("google_medium_banner_id", null);
        if (AppUtils.isBlank(bannerId2)) {
            loadLowBanner(c, AdContainer1, AdContainer, linear_Adview);
            return;
        }
        AdContainer1.setVisibility(View.VISIBLE);
        AdContainer1.setBackgroundColor(c.getResources().getColor(R.color.color_gray_light));
        adView = new AdView(c);
        adView.setAdUnitId(bannerId2);
        AdContainer.removeAllViews();
        AdContainer.addView(adView);
        AdSize adSize = getAdSize(c);
        ViewGroup.LayoutParams params = AdContainer1.getLayoutParams();
        int height = adSize.getHeightInPixels(c);
        params.height = height;
        adView.setAdSize(adSize);
        if (AppUtils.isNetworkAvailable(c)) {
            Log.i("BaseAdsActivity", "Banner Ads :::: Medium Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            AdContainer1.invalidate();
            adView.setAdListener(new MediumBannerListener(this, linear_Adview, AdContainer, c, AdContainer1));
            adView.loadAd(adRequest);
            UltraChargingAnimationApplication.logFlurryEvent("Advertise", "main_banner", "Admob Request");
        }
    }
}
