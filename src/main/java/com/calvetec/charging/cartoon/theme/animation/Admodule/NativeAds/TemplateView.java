/*
 * Builds its whole view tree in code, with no layout resource: one vertical LinearLayout holding
 * three TextViews in the order headline, body, call-to-action. setNativeAd only copies the ad's
 * three strings into them, so calling it again overwrites the previous ad's text.
 */
package com.calvetec.charging.cartoon.theme.animation.Admodule.NativeAds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's headline, body and call-to-action in plain text views.
 */
public class TemplateView extends FrameLayout {
    /**
     * Public so holders and tests can read them directly, for example the headline text of a bound
     * ad.
     */
    public TextView headlineView, bodyView, callToActionView;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        layout.addView(headlineView);
        layout.addView(bodyView);
        layout.addView(callToActionView);
        addView(layout);
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
