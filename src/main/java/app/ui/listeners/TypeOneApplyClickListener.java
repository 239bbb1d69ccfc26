/*
 * Click listener for the preview's apply button. It applies the theme only when the activity's
 * animation file exists on disk. Otherwise it shows a non-cancelable warning dialog whose OK
 * button finishes the preview activity.
 */
package app.ui.listeners;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

public class TypeOneApplyClickListener implements View.OnClickListener {
    private final ThemePreviewActivity activity;

    public TypeOneApplyClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null file or a missing file on disk both lead to the warning branch instead of
        // applying the theme.
        if (activity.animationFile != null && activity.animationFile.exists()) {
            ThemePreviewActivity.applyTheme(activity);
        } else {

            // The dialog is shown only when the weak reference still holds an activity that is not
            // finishing. Otherwise the click does nothing.
            if (activity.activityRef != null && activity.activityRef.get() != null && !activity.activityRef.get().isFinishing()) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity.activityRef.get(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("Alert");
                sweetAlertDialog.setContentText("Error in Downloading Animation file. Please try again later.");
                sweetAlertDialog.setConfirmText("OK");
                // Not cancelable, so the only way out is OK, which finishes the activity.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        activity.finish();
                    }
                });
                sweetAlertDialog.show();
            }
        }

    }
}
