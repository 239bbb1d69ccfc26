/*
 * Apply button handler for a theme preview. When the downloaded animation file is present on disk,
 * it calls ThemePreviewActivity.applyTheme. Otherwise it shows a warning dialog that cannot be
 * cancelled, and its OK button finishes the preview activity. Its body matches
 * TypeTwoApplyClickListener.
 */
package app.ui.listeners;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

public class TypeThreeApplyClickListener implements View.OnClickListener {

    public final ThemePreviewActivity activity;

    public TypeThreeApplyClickListener(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks are needed: the field may be unset, or it may name a path where no file
        // exists yet.
        if (activity.animationFile != null && activity.animationFile.exists()) {
            ThemePreviewActivity.applyTheme(activity);
        } else {
            // The dialog is built only on a live referenced activity; if the reference is null or
            // cleared, or that activity is finishing, the click does nothing.
            if (activity.activityRef != null &&
                    activity.activityRef.get() != null &&
                    !activity.activityRef.get().isFinishing()) {

                SweetAlertDialog sweetAlertDialog =
                        new SweetAlertDialog(activity.activityRef.get(), SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("Alert");
                sweetAlertDialog.setContentText("Error in Downloading Animation file. Please try again later.");
                sweetAlertDialog.setConfirmText("OK");
                // Not cancelable, so OK is the only way out, and OK finishes the preview.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        activity.finish();
                    }
                });
                sweetAlertDialog.show();
            }
        }
    }
}
