/*
 * Wraps the User Messaging Platform consent flow around one ConsentInformation. requestConsent
 * asks for a consent-info update. On success, ConsentSuccessListener loads and shows the form if
 * one is required. Both the failure path and the form's dismissal end at the same ConsentCallback.
 * canRequestAds reads the current stored state.
 */
package app.battery.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Told the outcome of the consent request; formError is null when there was none.
     */
    public interface ConsentCallback {
        void onConsentUpdate(FormError formError);
    }

    /**
     * Answers from the stored consent state, so it shows this session's outcome only after the
     * ConsentCallback has fired.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void requestConsent(Activity activity, ConsentCallback listener) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("9D4106B86FB585E3EF60589E31CBD97E")
                .addTestDeviceHashedId("DC2FDCEB957017A4C3921146A9CFABDE")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();

        // Each path ends at listener.onConsentUpdate: a failure passes the update's FormError, and
        // a success passes through the form step first.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            new ConsentSuccessListener(activity, listener),
            new ConsentFailureListener(listener)
        );
    }
}
