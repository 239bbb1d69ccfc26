// Stand-in for the AppLovin SDK class com.applovin.sdk.AppLovinMediationProvider.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
