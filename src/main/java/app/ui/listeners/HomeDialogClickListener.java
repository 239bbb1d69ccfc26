/*
 * Routes the two buttons of a home screen dialog back to ActivityHomeScreen: the negative button
 * closes the dialog and finishes, and the positive button dismisses it and opens settings. Each
 * call passes the dialog so the activity can close it, and the button index n is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

import app.battery.helper.AppUtils;

/**
 * Handles the negative and positive buttons of a home screen dialog.
 */
public class HomeDialogClickListener implements AppUtils.DialogClickListener {

    public final ActivityHomeScreen homeScreen;

    public HomeDialogClickListener(ActivityHomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onNegative(DialogInterface dialog, int n) {
        homeScreen.closeDialogAndFinish(dialog);
    }

    @Override
    public void onPositive(DialogInterface dialog, int n) {
        homeScreen.dismissAndOpenSettings(dialog);
    }
}
