/*
 * Dialog button handler that asks SettingsLauncher to open one fixed activity of another package
 * and, once that call returns, marks the prompt as shown.
 */
package app.power;

import android.content.Context;
import android.content.DialogInterface;

public class EvenwellPowerSaverClickListener implements DialogInterface.OnClickListener {

    public final SettingsLauncher helper;
    public final Context context;

    public EvenwellPowerSaverClickListener(SettingsLauncher helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is printed and swallowed, so a failed launch does not escape the click
        // handler and the prompt flag is not set by this press.
        try {
            helper.openSettingsComponent(context, "com.evenwell.powersaving.g3",
                    "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
            helper.setPromptShown(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
