package com.calvetec.charging.cartoon.theme.animation.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import app.battery.helper.AppUtils;

/**
 * Permission screen driven by PermissionDialogListener and PermissionOptimizationListener. Its
 * dialog answers are handled as the home screen handles them.
 */
public class PermissionOptimizationActivity extends AppCompatActivity {

    /**
     * Confirming keeps this screen open while the system battery prompt is requested.
     */
    public void onBatteryDialogConfirm(DialogInterface dialog) {
        dialog.dismiss();
        AppUtils.requestIgnoreBatteryOptimization(PermissionOptimizationActivity.this);
    }

    /**
     * Declining either dialog dismisses it and closes this screen.
     */
    public void onBatteryDialogCancel(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    public void onOverlayDialogCancel(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Opens the system overlay page; the result comes back with request code 102.
     */
    public void requestOverlayPermission() {
        // The package: uri opens the settings page for this app instead of the full app list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 102);
    }
}
