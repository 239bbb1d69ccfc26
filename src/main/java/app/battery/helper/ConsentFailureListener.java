package app.battery.helper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.ui.listeners.ConsentResultListener;

/**
 * The callback must also implement ConsentResultListener, or the cast throws ClassCastException
 * when the update fails.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager.ConsentCallback listener;

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((ConsentResultListener) listener).onConsentUpdate(formError);
    }

    public ConsentFailureListener(ConsentManager.ConsentCallback consentCallback) {
        this.listener = consentCallback;
    }
}
