/*
 * Dialog button handler that marks the prompt as shown through SettingsLauncher and then asks it
 * to open a fixed activity of another package.
 */
package app.power;

import android.content.Context;
import android.content.DialogInterface;

public class HuaweiProtectClickListener implements DialogInterface.OnClickListener {

    public final SettingsLauncher helper;
    public final Context context;

    public HuaweiProtectClickListener(SettingsLauncher helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Unlike the other listeners here, the flag is set first, so it is stored even when
            // opening the activity throws.
            helper.setPromptShown(context, true);
            helper.openSettingsComponent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
