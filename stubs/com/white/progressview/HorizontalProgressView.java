// Stands in for HorizontalProgressView (com.white.progressview): draws a plain bar and its percentage from the progress value.
package com.white.progressview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int max = 100;
    private int textColor = Color.BLACK;
    private int reachBarColor = Color.GREEN;
    /**
     * Fixed light grey here, while the library lets the unreached bar's color be set.
     */
    private final int normalBarColor = Color.LTGRAY;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores XML attributes for colors and sizes, which the library reads.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setReachBarColor(int reachBarColor) {
        this.reachBarColor = reachBarColor;
        invalidate();
    }

    public void runProgressAnim(long duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", 0, progress);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int percent = max > 0 ? Math.max(0, Math.min(progress, max)) * 100 / max : 0;
        float reach = getWidth() * percent / 100f;
        paint.setColor(normalBarColor);
        canvas.drawRect(reach, 0, getWidth(), getHeight(), paint);
        paint.setColor(reachBarColor);
        canvas.drawRect(0, 0, reach, getHeight(), paint);
        paint.setColor(textColor);
        canvas.drawText(percent + "%", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
