/*
 * Default high-rating listener. It opens the builder's playStoreUrl with an ACTION_VIEW intent
 * from the dialog's context and then dismisses the dialog it was built with.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class RatingPlayStoreListener implements RatingDialog.RatingDialogBuilder.HighRatingListener{

    private final RatingDialog dialog;

    public RatingPlayStoreListener(RatingDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onHighRating(RatingDialog ratingDialog, float rating, boolean ratedAboveThreshold) {

        Context context = dialog.context;

        Uri uri = Uri.parse(dialog.builder.playStoreUrl);

        try {

            // When no installed app handles the URI, a short toast replaces the launch. The dialog
            // is dismissed in both cases.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anf) {

            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
