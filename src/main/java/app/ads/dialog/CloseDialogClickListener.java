package app.ads.dialog;

import android.view.View;

import app.battery.helper.AppUtils;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;

public class CloseDialogClickListener
 implements View.OnClickListener {
 public final NativeAdDialog dialog;

 public CloseDialogClickListener(NativeAdDialog dialog) {
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  dialog.bottomSheetDialog.dismiss();
  AppUtils.MarkerInterface closeCallback = dialog.closeCallback;
  if (closeCallback != null) {
   // Any non-null callback must be an ActivityHomeScreen.ExitListener; another type throws
   // ClassCastException after the sheet is already dismissed.
   ActivityHomeScreen.ExitListener exitListener = (ActivityHomeScreen.ExitListener) closeCallback;
   if (!exitListener.homeActivity.isFinishing()) {
    exitListener.homeActivity.finish();
   }
  }
 }
}
