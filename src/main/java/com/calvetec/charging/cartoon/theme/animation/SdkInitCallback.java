package com.calvetec.charging.cartoon.theme.animation;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * AppLovin initialization listener started from the splash; it only logs that the SDK is ready.
 */
public class SdkInitCallback implements AppLovinSdk.SdkInitializationListener {
    public final UltraChargingAnimationApplication application;

    public SdkInitCallback(UltraChargingAnimationApplication application) {
        this.application = application;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Nothing in this callback waits on ad loading or starts it; it only writes the log line.
        Log.i("AppLovinSdk", "AppLovinSdk ::: Initialized");
    }
}
