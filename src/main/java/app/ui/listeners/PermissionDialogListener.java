/*
 * Forwards the two buttons of a battery-related AppUtils dialog to the permission activity. The
 * positive button calls onBatteryDialogConfirm and the negative button calls
 * onBatteryDialogCancel, and each passes the clicked dialog along unchanged.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calvetec.charging.cartoon.theme.animation.UI.PermissionOptimizationActivity;

import app.battery.helper.AppUtils;

public class PermissionDialogListener implements AppUtils.DialogClickListener {
    public final PermissionOptimizationActivity activity;

    public PermissionDialogListener(PermissionOptimizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        activity.onBatteryDialogConfirm(dialog);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
        activity.onBatteryDialogCancel(dialog);
    }
}
