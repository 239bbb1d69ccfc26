package app.power;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Opens vendor power-management screens by component name for the dialog listeners in this
 * package, and keeps whether the prompt for them was shown.
 */
public class SettingsLauncher {

    /**
     * Throws, for example ActivityNotFoundException, when the component cannot be started.
     */
    public void openSettingsComponent(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setPromptShown(Context context, boolean shown) {
        // Stored as "power_prompt_shown"; passing false makes the prompt count as not shown again.
        PrefsHelper.putBoolean(context, "power_prompt_shown", shown);
    }
}
