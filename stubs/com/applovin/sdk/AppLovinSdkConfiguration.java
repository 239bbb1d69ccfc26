// Stand-in for the AppLovin SDK interface com.applovin.sdk.AppLovinSdkConfiguration.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
