/*
 * Click handler that dismisses the bottom sheet held by the given NativeAdDialog and does nothing
 * else.
 */
package app.ads.dialog;

import android.view.View;

public class DismissDialogClickListener
 implements View.OnClickListener {
 public final NativeAdDialog dialog;

 public DismissDialogClickListener(NativeAdDialog dialog) {
  this.dialog = dialog;
 }

 @Override
 public void onClick(View v) {
  dialog.bottomSheetDialog.dismiss();
 }
}
