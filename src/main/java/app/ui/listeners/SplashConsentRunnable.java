/*
 * Runnable that does nothing once the splash activity is finishing. Otherwise it logs a
 * ConsentManager "GoAheadAfterCallBack" event and calls fetchRemoteConfig on that activity.
 */
package app.ui.listeners;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;

public class SplashConsentRunnable implements Runnable {
    private final ActivitySplash activity;

    public SplashConsentRunnable(ActivitySplash activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        if (!activity.isFinishing()){
            UltraChargingAnimationApplication.logFlurryEvent("ConsentManager", "Action", "GoAheadAfterCallBack");
            activity.fetchRemoteConfig();
        }
    }
}
