/*
 * Receives the result of the theme list request for ThemeFragment. A response is logged and passed
 * to parseThemes. On failure it reuses the text stored under "chargingtheme" when that is not
 * blank. Otherwise it shows a server-error toast.
 */
package app.animation.list;

import android.util.Log;
import android.widget.Toast;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import app.power.ResultCallback;

public class ThemeApiCallback
 implements ResultCallback {
 public final ThemeFragment owner;

 public ThemeApiCallback(ThemeFragment owner) {
  this.owner = owner;
 }

 @Override
 public void onFailure() {
  // A null or blank stored value means there is nothing to fall back to, which leads to the toast.
  String themeString = PrefsHelper.getInstance(owner.getActivity()).prefs.getString("chargingtheme", null);
  if (!AppUtils.isBlank(themeString)) {
   owner.parseThemes(themeString);
  } else {
   Toast.makeText(owner.getActivity(), "Error in server. Please try again later." , Toast.LENGTH_SHORT).show();
  }
 }

 @Override
 public void onResponse(String response) {
   Log.i("API","API Calling ::::: End");
   Log.i("res_animation","res_animation :"+ response);
   // sendVolleyRequest hands the fresh response body here.
   owner.parseThemes(response);
 }
}
