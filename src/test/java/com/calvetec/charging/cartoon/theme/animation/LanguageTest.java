/*
 * Drives the language screen opened from home's flag and reads the choice back from the list's
 * rows. marked() joins the names of the rows whose selected mark is visible, so one marked row
 * gives one name and none gives "". The test picks the second row and saves with Done, then checks
 * the stored lang_code, the reopened screen's locale and its mark; it then picks another row and
 * leaves by the back arrow, expecting the stored code to stay.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import org.junit.Test;

import app.power.PrefsHelper;

/** The language choice, opened from home's flag: 11 rows, the current one marked, Done saves, the back arrow doesn't. */
public class LanguageTest extends AppTest {
    /** The names of the rows that show the selected mark. */
    static String marked(Activity language) {
        RecyclerView list = language.findViewById(R.id.recyclerView);
        StringBuilder names = new StringBuilder();
        // Only rows the RecyclerView has laid out as children are checked, not every adapter item,
        // so a row scrolled out of view is never counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE) {
                names.append(((TextView) row.findViewById(R.id.tv_language_name)).getText());
            }
        }
        return names.toString();
    }

    @Test
    public void aChosenLanguageIsSavedAndAppliedOnTheNextScreens() {
        ActivityHomeScreen home = returningUser(true);
        LanguageFirstOpenActivity1 language = (LanguageFirstOpenActivity1) phone.tap("ivLanguage").top();
        assertFalse(language.isFromSplash);
        assertEquals(11, ((RecyclerView) language.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("English", marked(language));

        // Index 1 taps the second visible name, which the test expects to be Japanese.
        phone.tap("tv_language_name", 1);
        assertEquals("Japanese", marked(language));
        phone.tap("imgDone");
        assertEquals("ja", PrefsHelper.getString(phone.app(), "lang_code"));
        assertSame(home, phone.top());

        phone.tap("ivLanguage");
        // The reopened screen must run under the saved "ja" locale.
        assertEquals("ja", phone.top().getResources().getConfiguration().locale.getLanguage());
        assertEquals("Japanese", marked(phone.top()));
        phone.tap("tv_language_name", 2).tap("ivback");
        assertEquals("ja", PrefsHelper.getString(phone.app(), "lang_code"));
        assertSame(home, phone.top());
    }
}
