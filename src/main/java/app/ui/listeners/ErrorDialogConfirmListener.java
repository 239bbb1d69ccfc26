/*
 * Finishes the theme preview when the dialog's button is clicked, reaching ThemePreviewActivity
 * through the DownloadTask it was built with; the clicked dialog itself is left alone.
 */
package app.ui.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.UI.ThemePreviewActivity;

/**
 * Finishes the theme preview when the error dialog is confirmed.
 */
public class ErrorDialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    public final ThemePreviewActivity.DownloadTask parent;

    public ErrorDialogConfirmListener(ThemePreviewActivity.DownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        parent.activity.finish();
    }
}
