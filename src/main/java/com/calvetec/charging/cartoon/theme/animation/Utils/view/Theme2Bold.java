/*
 * Loads an asset font into a text view. The Typeface is cached in a static field, so every
 * instance shares the one loaded by the first.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Theme2Bold extends AppCompatTextView {
    public static Typeface typeface;

    public Theme2Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font/flottflottregular.ttf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // If the asset cannot be loaded, the field stays null, the default font remains, and a
            // later instance repeats the attempt.
            e.printStackTrace();
        }
    }
}
