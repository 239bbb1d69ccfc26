/*
 * Routes the buttons of an overlay-permission AppUtils dialog to the permission activity. As wired
 * here, the positive button calls onOverlayDialogCancel with the dialog, while the negative button
 * calls requestOverlayPermission and does not pass the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calvetec.charging.cartoon.theme.animation.UI.PermissionOptimizationActivity;

import app.battery.helper.AppUtils;

public class PermissionOptimizationListener implements AppUtils.DialogClickListener {
    public final PermissionOptimizationActivity activity;

    public PermissionOptimizationListener(PermissionOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        activity.onOverlayDialogCancel(dialog);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        activity.requestOverlayPermission();
    }
}
