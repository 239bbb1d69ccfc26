/*
 * Passes a failed consent-info update to the ConsentCallback with its FormError, the same method
 * ConsentFormDismissListener uses for the form's outcome.
 */
package app.battery.helper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentCallback listener;

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        listener.onConsentUpdate(formError);
    }

    public ConsentFailureListener(ConsentManager.ConsentCallback consentCallback) {
        this.listener = consentCallback;
    }
}
