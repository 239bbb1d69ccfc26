/*
 * Finishes the animation preview when the dialog's button is clicked, reaching the activity
 * through the DownloadPreviewTask it was built with; the clicked dialog itself is left alone.
 */
package app.ui.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.UI.AnimationPreviewActivity;

/**
 * Finishes the animation preview when the error dialog is confirmed.
 */
public class AnimationExitClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final AnimationPreviewActivity.DownloadPreviewTask parent;

    public AnimationExitClickListener(AnimationPreviewActivity.DownloadPreviewTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        parent.activity.finish();
    }
}
