/*
 * Handles a dialog button press by opening a fixed settings activity in another package through
 * the shared SettingsLauncher, then recording through it that the prompt was shown.
 */
package app.power;

import android.content.Context;
import android.content.DialogInterface;

public final class AutoStartClickListener implements DialogInterface.OnClickListener {
    public final SettingsLauncher helper;
    public final Context context;

    public AutoStartClickListener(SettingsLauncher helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
        // If opening throws, the catch skips setPromptShown, so the flag is set only after a
        // launch call that returned normally.
        helper.openSettingsComponent(context, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        helper.setPromptShown(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
