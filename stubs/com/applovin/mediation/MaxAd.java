// Stand-in for the AppLovin MAX interface com.applovin.mediation.MaxAd.
package com.applovin.mediation;

public interface MaxAd {
}
