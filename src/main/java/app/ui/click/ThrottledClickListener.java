package app.ui.click;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;

    public abstract void onThrottledClick(View view);

    // Ignores clicks that come within one second of the previous one
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // lastClickTime moves on every click, even an ignored one. Clicks at 0, 800 and 1600 ms
        // after a pass are all ignored, because each gap is 800 ms.
        long elapsed = uptimeMillis - this.lastClickTime;
        this.lastClickTime = uptimeMillis;
        if (elapsed > 1000) {
            onThrottledClick(view);
        }
    }
}
