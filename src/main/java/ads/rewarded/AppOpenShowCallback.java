/*
 * Relays an app-open ad's full-screen events to its AppOpenManager. A shown ad sets the shared
 * static showing flag. A dismissal clears the stored ad, resets that flag, reports the close and
 * starts loading the next ad.
 */
package ads.rewarded;

import android.util.Log;

import com.calvetec.charging.cartoon.theme.animation.Admodule.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Date;

public class AppOpenShowCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        manager.notifyAdClosed();
        // A fresh load follows each dismissal so that a later show can find an ad ready.
        manager.loadAdmobOpenAd();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("AppOpen_", "onAdFailedToShowFullScreenContent :" + adError.getMessage());
        manager.notifyAdClosed();
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        AppOpenManager.adShowing = true;
        new Date().getTime();
    }
}
