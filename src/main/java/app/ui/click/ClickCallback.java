/*
 * Receives the single and double clicks reported by DoubleClickListener.
 */
package app.ui.click;

import android.view.View;

public interface ClickCallback {
    void onDoubleClick(View view);

    void onSingleClick(View view);
}
