package app.charging.cartoon.theme.anim.core;

import com.calvetec.charging.cartoon.theme.animation.LanguageFirstOpenActivity1;

/**
 * Told by LanguageAdapter which row was tapped; that row's code becomes the screen's choice.
 */
public class LanguageSelectListener {
    public final LanguageFirstOpenActivity1 activity;

    public LanguageSelectListener(LanguageFirstOpenActivity1 activity) {
        this.activity = activity;
    }

    public void onLanguageSelected(LanguageItem item) {
        // Only the code is kept here; DoneClickListener later saves it to preferences.
        activity.selectedLangCode = item.code;
    }
}
