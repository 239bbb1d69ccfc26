/*
 * Extends VideoView and, after the normal measure pass, sets the incoming width and height measure
 * specs as its measured size, replacing the size VideoView chose from the video.
 */
package com.calvetec.charging.cartoon.theme.animation.Utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Animation_VideoViewFullScreen extends VideoView {
    public Animation_VideoViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
