// Stands in for WaveView (com.narayanacharya.waveview): fills the view below a level line set by the wave's x-axis position.
package com.narayanacharya.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float waveXAxisPositionMultiplier = 0.5f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void setWaveColor(int waveColor) {
        paint.setColor(waveColor);
        invalidate();
    }

    /** The level line's distance from the top, as a fraction of the height: 0 fills the view, 1 leaves it empty. */
    public void setWaveXAxisPositionMultiplier(float waveXAxisPositionMultiplier) {
        this.waveXAxisPositionMultiplier = waveXAxisPositionMultiplier;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() * waveXAxisPositionMultiplier, getWidth(), getHeight(), paint);
    }
}
