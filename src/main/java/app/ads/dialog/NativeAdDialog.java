/*
 * Holds what an ad bottom sheet needs: the sheet itself, a native ad, the host activity and an
 * optional close callback, which the click listeners read back.
 */
package app.ads.dialog;

import android.app.Activity;

import app.battery.helper.AppUtils;

import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class NativeAdDialog {

 /**
  * Not assigned in this class; the dismiss and close listeners call dismiss() on it, so it must be
  * set before either can fire.
  */
 public BottomSheetDialog bottomSheetDialog;

 public NativeAd nativeAd;
 public Activity activity;
 public AppUtils.MarkerInterface closeCallback;


 public NativeAdDialog(
  Activity activity, NativeAd nativeAd, AppUtils.MarkerInterface closeCallback) {

  this.activity = activity;
  this.nativeAd = null;
  this.closeCallback = closeCallback;
  // Any failure while reading the preloaded ads is swallowed, so construction still succeeds and
  // nativeAd stays null.
  try {
   // Reuse the most recently preloaded native ad, if any
   if (UltraChargingAnimationApplication.instance != null) {
    ArrayList<NativeAd> nativeAds = UltraChargingAnimationApplication.instance.nativeAds;
    if (nativeAds != null && nativeAds.size() > 0) {
     // Takes the last entry; for example, with three preloaded ads it uses index 2.
     this.nativeAd = nativeAds.get(nativeAds.size() - 1);
    }
   }
  } catch (Exception e) {

  }
 }


}
