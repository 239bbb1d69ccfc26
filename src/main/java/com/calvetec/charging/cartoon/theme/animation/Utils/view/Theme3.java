/*
 * Applies an asset font to a text view. The first instance creates the Typeface in a static field,
 * and the others reuse it.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Theme3 extends AppCompatTextView {
    public static Typeface typeface;

    public Theme3(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font/azonix.otf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // When loading fails, the field is left null and the view keeps its default font; the
            // next instance retries.
            e.printStackTrace();
        }
    }
}
