package app.battery.helper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * formError is null when the form closed cleanly or was not needed.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager.ConsentCallback listener;

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        listener.onConsentUpdate(formError);
    }

    public ConsentFormDismissListener(ConsentManager.ConsentCallback consentCallback) {
        this.listener = consentCallback;
    }
}
