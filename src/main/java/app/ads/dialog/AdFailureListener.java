/*
 * Receives native-ad load failures and only passes them to the base AdListener handling, keeping
 * no state.
 */
package app.ads.dialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailureListener
 extends AdListener {
 public AdFailureListener(NativeAdDialog dialog) {
 }

 @Override
 public void onAdFailedToLoad(LoadAdError error) {
  super.onAdFailedToLoad(error);
 }
}
