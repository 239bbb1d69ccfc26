/*
 * Receives the result of the animation list request for AnimationListFragment. A response is
 * logged and passed to loadAnimations. On failure it falls back to the text loadAnimations last
 * stored under "charginganimation". With nothing stored, it shows a server-error toast and leaves
 * the grids with their spinners still visible.
 */
package app.animation.list;

import android.util.Log;
import android.widget.Toast;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import app.power.ResultCallback;

public class AnimationApiCallback implements ResultCallback {
 public final AnimationListFragment fragment;

 public AnimationApiCallback(AnimationListFragment fragment) {
  this.fragment = fragment;
 }


 @Override
 public void onFailure() {
  // Reads the copy that loadAnimations saved after its last successful parse; a null or blank
  // value means there is nothing to fall back to.
  String get_only_animations = PrefsHelper.getInstance(fragment.getActivity()).prefs.getString("charginganimation",null);
  if(!AppUtils.isBlank(get_only_animations)) {
    fragment.loadAnimations(get_only_animations);
  } else {
   Toast.makeText(fragment.getActivity() , "Error in server. Please try again later." , Toast.LENGTH_SHORT).show();
  }
 }

 @Override
 public void onResponse(String res) {
  Log.i("API","API Calling ::::: End");
  Log.i("res_animation","res_animation :"+ res);
  // sendVolleyRequest hands the fresh response body here; if it is not valid JSON,
  // loadAnimations adds nothing.
  fragment.loadAnimations(res);
 }

}
