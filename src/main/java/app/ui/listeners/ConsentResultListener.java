/*
 * Callback from ConsentManager for the splash screen once the consent step ends. It logs whether
 * an error came back and logs the current consent state. Then, unless the splash activity is
 * finishing, it records an analytics event carrying canRequestAds and continues the splash flow by
 * handing SplashConsentRunnable to the UI thread.
 */
package app.ui.listeners;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.battery.helper.ConsentManager;

public final class ConsentResultListener implements ConsentManager.ConsentCallback {

    public final ActivitySplash activity;

    public ConsentResultListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentUpdate(FormError formError) {
        // A non-null FormError is only logged; the splash flow goes on the same way with or
        // without an error.
        if (formError != null) {
            Log.i("ConsentMsg","ConsentMsg::::: Error != null");
        } else {
            Log.i("ConsentMsg","ConsentMsg::::: Error == null");
        }
        Log.i("ConsentMsg","ConsentMsg::::: CanRequestAds1 : "+ activity.consentManager.canRequestAds());
        Log.i("ConsentMsg","ConsentMsg::::: Form Available : "+
                activity.consentManager.consentInformation.isConsentFormAvailable());
        Log.i("ConsentMsg","ConsentMsg::::: PrivacyOptionsRequired : "+
                (activity.consentManager.consentInformation.getPrivacyOptionsRequirementStatus()
                        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED));

        // Returning here stops a closing splash activity from starting its next step.
        if (activity.isFinishing()) {
            return;
        }
        UltraChargingAnimationApplication.logFlurryEvent("ConsentManager", "Action", "RequestAdsInCallBack_"+ activity.consentManager.canRequestAds());
        // runOnUiThread runs the runnable at once when called on the UI thread and otherwise posts
        // it to that thread.
        activity.runOnUiThread(new SplashConsentRunnable(activity));
    }
}
