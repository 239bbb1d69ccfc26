/*
 * Reports each click as a single click, and a second click within 500 ms as a double click as
 * well, to the Context passed in. The first click of a window starts a thread that clears the
 * count after 500 ms.
 */
package app.ui.click;

import android.content.Context;
import android.view.View;

public class DoubleClickListener implements View.OnClickListener {
    public ClickCallback callback;
    public int clickCount = 0;
    public boolean isWaiting = false;

    public DoubleClickListener(Context context) {
        // Throws ClassCastException unless the Context implements ClickCallback.
        this.callback = (ClickCallback) context;
    }

    /**
     * Example: two taps 200 ms apart give onSingleClick, then onSingleClick plus onDoubleClick. A
     * third tap sees a count of 2 and gives only onSingleClick.
     */
    public synchronized void onClick(View view) {
        this.callback.onSingleClick(view);
        if (this.isWaiting && this.clickCount == 1) {
            this.callback.onDoubleClick(view);
        }
        this.clickCount++;
        if (!this.isWaiting) {
            this.isWaiting = true;
            // A second click within 500 ms counts as a double click
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                        // The same lock as onClick, so a click never sees half a reset.
                        synchronized (DoubleClickListener.this) {
                            DoubleClickListener.this.isWaiting = false;
                            DoubleClickListener.this.clickCount = 0;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
