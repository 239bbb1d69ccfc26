/*
 * Dialog button handler that opens a fixed activity of another package through SettingsLauncher,
 * records that the prompt was shown, and then closes the dialog.
 */
package app.power;

import android.content.Context;
import android.content.DialogInterface;

public final class PowerSaverClickListener implements DialogInterface.OnClickListener {
    public final SettingsLauncher helper;
    public final Context context;

    public PowerSaverClickListener(SettingsLauncher helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            helper.openSettingsComponent(context, "com.asus.mobilemanager",
                    "com.asus.mobilemanager.powersaver.PowerSaverSettings");
            helper.setPromptShown(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog is dismissed whether or not the launch threw.
        dialog.dismiss();
    }
}
