/*
 * Sets a text view's font from a light asset font. A static field keeps the loaded Typeface, so
 * the asset is read once and shared by all instances.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Theme1 extends AppCompatTextView {
    public static Typeface typeface;

    public Theme1(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font/roboto-light.ttf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // On failure the view keeps its default font and the field stays null, so a later
            // instance retries the load.
            e.printStackTrace();
        }
    }
}
