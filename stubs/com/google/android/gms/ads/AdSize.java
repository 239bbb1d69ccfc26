// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (only the height is kept: nothing asks for the width).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    // The anchored adaptive banner has the standard 50 dp banner height, whatever its width.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK instead computes this height from the width.
        return new AdSize(50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
