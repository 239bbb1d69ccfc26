/*
 * Gives a text view a font loaded from an asset file. The static typeface is created by the first
 * instance and reused by each later one.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Theme2 extends AppCompatTextView {
    public static Typeface typeface;

    public Theme2(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "font/texgyreadventorregular.otf");
            }
            setTypeface(typeface);
        } catch (Exception e) {
            // A failed load leaves the field null, so this view keeps its default font and the
            // next constructor tries the asset again.
            e.printStackTrace();
        }
    }
}
