/*
 * Shows a title-less confirmation dialog on a transparent window. When its yes button is pressed,
 * it runs the caller's click listener first and then dismisses itself, so the caller's action
 * happens while the dialog is still showing.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calvetec.charging.cartoon.theme.animation.R;

public class ApplyConfirmDialog extends Dialog {
    public View.OnClickListener clickListener;

    public ApplyConfirmDialog(Activity c, View.OnClickListener clickListener) {
        super(c);
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests made after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_animation_set_successfully);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                ApplyConfirmDialog.this.dismiss();
            }
        });
    }
}
