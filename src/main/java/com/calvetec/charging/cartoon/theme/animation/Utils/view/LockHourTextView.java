/*
 * Sets a text view's font from an asset file. The Typeface lives in a static field, so the first
 * instance loads it and every later instance reuses it.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LockHourTextView extends AppCompatTextView {
    public static Typeface typeface;

    public LockHourTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font/ostrich-sans.sans-medium.ttf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // If loading fails, the field stays null, the view keeps its default font, and the
            // next instance tries again.
            e.printStackTrace();
        }
    }
}
