/*
 * Shows a language picker, drawn in the saved language, that may also host a medium-rectangle
 * banner. onCreate first applies the stored lang_code (blank means "en") to the resource
 * configuration. It then inflates the layout and builds eleven LanguageItem rows, flagging the
 * saved one as current. The rows go to a LanguageAdapter; its selection listener and the Done
 * button's listener both receive this activity. The banner is built only when the stored prefs
 * enable it, the app came from the Play Store and an ad unit id exists, and the lifecycle
 * overrides pass pause, resume and destroy on to that AdView.
 */
package com.calvetec.charging.cartoon.theme.animation;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.charging.cartoon.theme.anim.core.DoneClickListener;
import app.charging.cartoon.theme.anim.core.LanguageAdapter;
import app.charging.cartoon.theme.anim.core.LanguageItem;
import app.charging.cartoon.theme.anim.core.LanguageSelectListener;
import app.charging.cartoon.theme.anim.core.RectBannerAdListener;
import app.power.PrefsHelper;
import app.battery.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageFirstOpenActivity1 extends AppCompatActivity {
    public List<LanguageItem> languages;
    /**
     * Set to true when the starting intent has the "is_from_splash" extra at all, whatever its
     * value.
     */
    public boolean isFromSplash = false;
    public static final int ZERO = 0;
    public LanguageAdapter languageAdapter;
    /**
     * Both language fields start as the saved code, or "en", and are public, so the listener
     * objects that are given this activity can read them.
     */
    public String selectedLangCode;
    public String initialLangCode;
    public LinearLayout rectBannerContainer;
    /**
     * Stays null unless the banner branch in onCreate creates it; the lifecycle overrides check
     * for that.
     */
    public AdView adView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lang_code = PrefsHelper.getInstance(this).prefs.getString("lang_code", null);

        if (AppUtils.isBlank(lang_code)) {
            lang_code = "en";
        }
        // The locale is applied before setContentView, so the inflated views and the getString
        // labels below resolve in the saved language.
        Locale myLocale = new Locale(lang_code);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_language_first_open1);
        Bundle bundle = getIntent().getExtras();
        // Only the presence of the key is checked, not its value.
        if (bundle != null && bundle.containsKey("is_from_splash")) {
            isFromSplash = true;
        }

        // Initialize the languages list and set up the adapter
        languages = new ArrayList<>();
        // Each row holds a code, a localized label, a flag drawable and whether it matches the
        // saved code. isCurrentLanguage rereads prefs for each row, so one row is flagged when the
        // saved code is one of these eleven (ignoring case), and none otherwise.
        languages.add(new LanguageItem("en", getString(R.string.language_english), R.drawable.ic_language_en, isCurrentLanguage("en")));
        languages.add(new LanguageItem("ja", getString(R.string.language_japan), R.drawable.ic_language_ja, isCurrentLanguage("ja")));
        languages.add(new LanguageItem("es", getString(R.string.language_spanish), R.drawable.ic_language_es, isCurrentLanguage("es")));
        languages.add(new LanguageItem("ru", getString(R.string.language_rusian), R.drawable.ic_language_ru, isCurrentLanguage("ru")));
        languages.add(new LanguageItem("fr", getString(R.string.language_french), R.drawable.ic_language_fr, isCurrentLanguage("fr")));
        languages.add(new LanguageItem("pt", getString(R.string.language_portuguese), R.drawable.ic_language_pt, isCurrentLanguage("pt")));
        // Indonesian is listed under "in", so a saved code of "id" flags no row.
        languages.add(new LanguageItem("in", getString(R.string.language_indonesia), R.drawable.ic_language_id, isCurrentLanguage("in")));
        languages.add(new LanguageItem("de", getString(R.string.language_germany), R.drawable.ic_language_de, isCurrentLanguage("de")));
        languages.add(new LanguageItem("ko", getString(R.string.language_korean), R.drawable.ic_language_ko, isCurrentLanguage("ko")));
        languages.add(new LanguageItem("th", getString(R.string.language_thai), R.drawable.ic_language_th, isCurrentLanguage("th")));
        languages.add(new LanguageItem("vi", getString(R.string.language_vietname), R.drawable.ic_language_vi, isCurrentLanguage("vi")));
        PrefsHelper preferences = PrefsHelper.getInstance(this);
        languageAdapter = new LanguageAdapter(this, languages, new LanguageSelectListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(languageAdapter);
        // Load the saved language code
        selectedLangCode = PrefsHelper.getInstance(this).prefs.getString("lang_code", null);
        if (AppUtils.isBlank(selectedLangCode)) {
            selectedLangCode = "en"; // Default to English if no code is found
        }

        initialLangCode = selectedLangCode;

        // The Done listener gets both this activity and the shared PrefsHelper.
        findViewById(R.id.imgDone).setOnClickListener(new DoneClickListener(this, preferences));
        rectBannerContainer = (LinearLayout) findViewById(R.id.ll_rect_banner_ad);
        ImageView ivback = findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String rect_banner_ad_enable = PrefsHelper.getInstance(this).prefs.getString("rect_banner_ad_enable", null);
        // Only the exact string "1" enables the banner. Null, empty or any other value leaves the
        // container at its layout visibility and adView null.
        if (!TextUtils.isEmpty(rect_banner_ad_enable) && rect_banner_ad_enable.equals("1")) {
            rectBannerContainer.setVisibility(View.VISIBLE);
            adContainer = findViewById(R.id.AdContainer);
            // Installs not from the Play Store, and a blank ad unit id below, hide the whole
            // rlRectangleMain block instead.
            if (AppUtils.isInstalledFromPlayStore(this)) {
                /* Ad mob Banner Load */
                String sRectBannerId = PrefsHelper.getInstance(this).prefs.getString("rect_banner_ad_id", null);
                if (AppUtils.isBlank(sRectBannerId)) {
                    findViewById(R.id.rlRectangleMain).setVisibility(View.GONE);
                } else {
                    adView = new AdView(this);
                    adView.setAdUnitId(sRectBannerId);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    FrameLayout adContainer = findViewById(R.id.AdContainer);
                    // Clearing first keeps the new AdView as the container's only child.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adView.setAdListener(new RectBannerAdListener(this));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            } else {
                findViewById(R.id.rlRectangleMain).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the saved code (blank means "en") equals the argument ignoring case; for
     * example, a saved "EN" makes isCurrentLanguage("en") true. A null argument gives false.
     */
    public final boolean isCurrentLanguage(String languageCode) {
        String currentLangCode = PrefsHelper.getInstance(this).prefs.getString("lang_code", null);
        if (AppUtils.isBlank(currentLangCode)) {
            currentLangCode = "en"; // Default to English if no code is found
        }
        return currentLangCode.equalsIgnoreCase(languageCode);
    }

    @Override
    public void onDestroy() {
        // Any exception from the AdView is swallowed so that super.onDestroy still runs.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception unused) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The ad resumes after the activity resumes, while onPause pauses it before calling super.
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception unused) {
        }
    }
}
