/*
 * Binds a freshly loaded native ad into the dialog's template view. When the ad arrives, it swaps
 * the placeholder for the template and hands the ad to it. Any exception during that swap is
 * swallowed, leaving the views as they were at the point of failure.
 */
package app.ads.dialog;

import android.view.View;

import com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedListener
 implements NativeAd.OnNativeAdLoadedListener {

 public final NativeAdDialog dialog;
 public final TemplateView templateView;
 public final View placeholderView;

 public NativeAdLoadedListener(NativeAdDialog dialog, TemplateView templateView, View placeholderView) {
  this.dialog = dialog;
  this.templateView = templateView;
  this.placeholderView = placeholderView;
 }

 @Override
 public void onNativeAdLoaded(NativeAd nativeAd) {
  try {
   // The ad may arrive after the activity has gone, so the views are left untouched in that case.
   if (dialog.activity == null || dialog.activity.isFinishing()) return;
   templateView.setVisibility(View.VISIBLE);
   placeholderView.setVisibility(View.GONE);
   templateView.setNativeAd(nativeAd);
  } catch (Exception ignored) {
  }
 }
}
