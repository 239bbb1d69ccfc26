/*
 * Drives the rating dialog from two entry points, the settings row and the home screen after a
 * preview, and checks where each star count leads. The rate helper takes the dialog now showing,
 * sets its stars and lets posted work run, so each test opens its entry point first and asserts
 * after rate returns. The preference "set_animation_review" is the state that matters: the
 * settings path leaves it unset, while feedback on the home-screen path stores "true" and the next
 * return to home shows no rating dialog.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySetting;

import org.junit.Test;

import app.power.PrefsHelper;
import app.ui.listeners.RatingDialog;

/** The rating dialog: high ratings go to the caller's listener, low ones to the feedback form. */
public class RatingTest extends AppTest {
    /**
     * The cast throws ClassCastException if the dialog on top is not a RatingDialog; setting the
     * stars is itself what makes the dialog react, and phone.rest() lets that reaction finish
     * before the caller looks.
     */
    RatingDialog rate(float stars) {
        RatingDialog dialog = (RatingDialog) phone.dialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(stars);
        phone.rest();
        return dialog;
    }

    @Test
    public void aHighRatingInSettingsOnlyClosesTheDialog() {
        phone.open(new Intent(phone.app(), ActivitySetting.class)).tap("rl_rate_app");
        RatingDialog dialog = rate(5);
        // Five stars from settings sends nothing out of the app and just dismisses.
        assertNull(phone.outside);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLowRatingInSettingsAsksForFeedbackAndRefusesItEmpty() {
        phone.open(new Intent(phone.app(), ActivitySetting.class)).tap("rl_rate_app");
        RatingDialog dialog = rate(2);
        assertNull(phone.outside);
        // Two stars first bring up a button; tapping it reveals the feedback field.
        phone.tap("dialog_btn");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback).getVisibility());
        // An empty submission keeps the dialog open and stores nothing.
        phone.tap("dialog_rating_button_feedback_submit");
        assertTrue(dialog.isShowing());
        assertNull(PrefsHelper.getString(phone.app(), "set_animation_review"));

        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("More cartoons please");
        phone.tap("dialog_rating_button_feedback_submit");
        assertFalse(dialog.isShowing());
        assertTrue(phone.log.contains("toast: Thanks For Feedback"));
        assertNull(PrefsHelper.getString(phone.app(), "set_animation_review")); // Settings' rating never ends the prompts
    }

    @Test
    public void homeAsksForARatingOnceAfterAPreview() {
        returningUser(true);
        assertNull(phone.dialog());
        // With in-app review off, the app's own star dialog is the one that appears.
        PrefsHelper.putString(phone.app(), "show_in_app_review", "0"); // the server said "1"
        ActivityHomeScreen.reviewPending = true; // what a preview screen leaves behind
        // Going to settings and back to home while reviewPending is set is what brings the rating
        // dialog up here.
        phone.open(new Intent(phone.app(), ActivitySetting.class)).back();
        RatingDialog dialog = rate(1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback).getVisibility());
        ((EditText) dialog.findViewById(R.id.dialog_rating_feedback)).setText("Too slow");
        phone.tap("dialog_rating_button_feedback_submit");
        // Unlike the settings case, feedback sent from this path stores the review flag.
        assertEquals("true", PrefsHelper.getString(phone.app(), "set_animation_review"));

        // The same trigger again, but with the flag stored, any dialog shown is not a rating
        // dialog.
        ActivityHomeScreen.reviewPending = true;
        phone.open(new Intent(phone.app(), ActivitySetting.class)).back();
        assertFalse(phone.dialog() instanceof RatingDialog);
    }
}
