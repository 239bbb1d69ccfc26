/*
 * SweetAlertDialog confirm listener that only calls finish on the splash activity it was built
 * with. It does not touch the dialog passed to onClick.
 */
package app.ui.listeners;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

public class DialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    private final ActivitySplash activity;

    public DialogConfirmListener(ActivitySplash activitySplash) {
        this.activity = activitySplash;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.finish();

    }
}
