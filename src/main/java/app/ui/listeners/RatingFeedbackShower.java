/*
 * Default low-rating listener. It ignores its arguments and switches the dialog it was built with
 * to the feedback form through showFeedbackView.
 */
package app.ui.listeners;

public class RatingFeedbackShower implements RatingDialog.RatingDialogBuilder.LowRatingListener{

    private final RatingDialog dialog;

    public RatingFeedbackShower(RatingDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onLowRating(RatingDialog ratingDialog, float rating, boolean ratedAboveThreshold) {

        dialog.showFeedbackView();
    }
}
