package app.charging.cartoon.theme.anim.core.data;

import android.app.Application;

/**
 * Held by the application. When forceOnline is set, AppUtils.isNetworkAvailable answers true
 * without asking the system.
 */
public class AppHelper {
    public final Application application;
    /**
     * Off by default, so network checks ask the system unless something sets it.
     */
    public boolean forceOnline = false;

    public AppHelper(Application application) {
        this.application = application;
    }
}
