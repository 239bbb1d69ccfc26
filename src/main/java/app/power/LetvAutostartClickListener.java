/*
 * Dialog button handler that opens a fixed activity of another package via SettingsLauncher and
 * afterwards records that the prompt was shown.
 */
package app.power;

import android.content.Context;
import android.content.DialogInterface;

public class LetvAutostartClickListener implements DialogInterface.OnClickListener {


    public final SettingsLauncher helper;
    public final Context context;

    public LetvAutostartClickListener(SettingsLauncher helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

     @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            helper.openSettingsComponent(context, "com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity");
            // Reached only if the launch call above did not throw; otherwise the exception is
            // printed and the press ends quietly.
            helper.setPromptShown(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
