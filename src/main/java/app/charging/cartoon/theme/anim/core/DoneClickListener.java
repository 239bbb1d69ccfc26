package app.charging.cartoon.theme.anim.core;

import android.content.Intent;
import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import app.power.PrefsHelper;

/**
 * Saves the chosen code as "lang_code", the only place it is written. Opened from the splash, the
 * screen goes on to home; otherwise it returns to the screen that opened it. Screens created after
 * this apply the saved locale.
 */
public class DoneClickListener implements View.OnClickListener {
    public final LanguageFirstOpenActivity1 activity;
    public final PrefsHelper prefs;

    public DoneClickListener(LanguageFirstOpenActivity1 activity, PrefsHelper prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        // Saves the current choice as it stands; nothing here checks that a row was chosen.
        prefs.putString("lang_code", activity.selectedLangCode);
        if (activity.isFromSplash) {
            activity.startActivity(new Intent(activity, ActivityHomeScreen.class));
        }
        // The screen finishes in both cases. After the splash, home is started first, so the app
        // is not left with no screen.
        activity.finish();
    }
}
