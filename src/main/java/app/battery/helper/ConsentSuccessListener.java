/*
 * Runs after the consent information is updated. It hands the activity to the form loader, which
 * shows the form only when required and reports the dismissal to the same callback.
 */
package app.battery.helper;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ConsentManager.ConsentCallback listener;

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The activity given to requestConsent is reused here, because the form needs an activity
        // to show on.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity, new ConsentFormDismissListener(listener));
    }

    public ConsentSuccessListener(Activity activity, ConsentManager.ConsentCallback consentCallback) {
        this.activity = activity;
        this.listener = consentCallback;
    }
}
