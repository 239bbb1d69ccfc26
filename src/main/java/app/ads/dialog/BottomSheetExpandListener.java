/*
 * Makes a bottom sheet open at full height as soon as it is shown. onShow casts the dialog to
 * BottomSheetDialog, looks up its design_bottom_sheet frame, sets the peek height to the full
 * display height and expands it. A single shared INSTANCE is enough because the listener keeps no
 * state.
 */
package app.ads.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.FrameLayout;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetExpandListener
  implements DialogInterface.OnShowListener {
 public static final BottomSheetExpandListener INSTANCE
  = new BottomSheetExpandListener();

 @Override
 public final void onShow(DialogInterface dialog) {
  BottomSheetDialog d = (BottomSheetDialog) dialog;
  FrameLayout bottomSheet
   = d.findViewById(R.id.design_bottom_sheet);
  BottomSheetBehavior bottomSheetBehavior
   = BottomSheetBehavior.from(bottomSheet);
  // System resources report whole-display metrics, so the peek covers the screen height rather
  // than only the dialog's window.
  int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
  bottomSheetBehavior.setPeekHeight(heightPixels);
  // The sheet opens fully rather than at its peek.
  bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
 }
}
