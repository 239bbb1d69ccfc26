/*
 * Receives the splash screen's config request result and passes a configuration string to
 * ActivitySplash.handleConfigResponse. On failure it falls back to the copy stored under
 * "splash_response" in PrefsHelper preferences. When that copy is blank or absent, the user sees a
 * short error toast and the splash activity finishes.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

import app.battery.helper.AppUtils;
import app.power.PrefsHelper;
import app.power.ResultCallback;

public class ApiResponseCallback implements ResultCallback {
    private final ActivitySplash activity;

    public ApiResponseCallback(ActivitySplash activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure() {
        String response = PrefsHelper.getInstance(activity).prefs.getString("splash_response",null);
        // The stored copy is used only when AppUtils.isBlank rejects it; a null default from
        // getString takes the toast-and-finish branch.
        if (!AppUtils.isBlank(response)){
                activity.handleConfigResponse(response);
        }else {
            Toast.makeText(activity,"Error in server. Please try again later.",Toast.LENGTH_SHORT).show();
            activity.finish();
        }

    }

    @Override
    public void onResponse(String message) {
        Log.i("API", "API Calling ::::: End");
        // sendVolleyRequest hands the fresh response body here.
        activity.handleConfigResponse(message);

    }
}
