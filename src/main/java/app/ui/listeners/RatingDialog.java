/*
 * Star-rating dialog set up through its nested builder. How often it appears is limited by a
 * session counter and a never-show flag kept in the private "RatingDialog" preferences. show()
 * decides whether to display, and onCreate() inflates the layout and applies the builder's texts
 * and colors. The dialog listens to both its rating bar and its buttons. A rating at or above the
 * threshold goes to a high-rating listener, by default one that opens the store page. A lower
 * rating goes to a low-rating listener, by default one that swaps in the feedback form. Any rating
 * change stores the never-show flag, and so do the never and submit buttons.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.calvetec.charging.cartoon.theme.animation.R;

public class RatingDialog extends AppCompatDialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    public Context context;
    public RatingDialogBuilder builder;

    /**
     * Copied from the builder in the constructor. Later builder changes to these two values do not
     * reach the dialog.
     */
    public int sessionLimit;
    public float ratingThreshold;
    /**
     * Reassigned by show() and saveNeverShowFlag() before each use, so it is null until one of
     * them runs.
     */
    public SharedPreferences prefs;
    /**
     * File name holding both stored keys, "show_never" and "session_count".
     */
    public String prefsName = "RatingDialog";

    public TextView titleView;
    public TextView negativeButton;
    public TextView positiveButton;
    public TextView feedbackTitleView;
    public TextView feedbackSubmitButton;
    public TextView feedbackCancelButton;
    public RatingBar ratingBar;
    public ImageView iconView;
    public EditText feedbackInput;
    public LinearLayout buttonsLayout;
    public LinearLayout feedbackButtonsLayout;
    /**
     * Starts true and is overwritten on every rating change. It is passed as the third argument to
     * the rating listeners.
     */
    public boolean ratingAboveThreshold = true;
    /**
     * Extra button hidden in onCreate. It is revealed only on a low rating when a caller-supplied
     * low-rating listener exists, and then it opens the feedback form.
     */
    public TextView dialogButton;

    public RatingDialog(Context context, RatingDialogBuilder builder) {
        // With theme 0, AppCompatDialog resolves the context theme's default dialog theme. No
        // views are inflated here, so every view field stays null until onCreate runs.
        super(context, 0);
        this.context = context;
        this.builder = builder;
        sessionLimit = builder.sessionLimit;
        ratingThreshold = builder.ratingThreshold;

    }

    /**
     * Switches from the rating screen to the feedback screen by changing visibility only. The
     * rating and any typed text are kept.
     */
    public void showFeedbackView() {
        feedbackTitleView.setVisibility(View.VISIBLE);
        feedbackInput.setVisibility(View.VISIBLE);
        feedbackButtonsLayout.setVisibility(View.VISIBLE);

        buttonsLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
    }

    /**
     * commit() writes synchronously, so the flag is stored before the next show() reads it. Once
     * set, show() suppresses the dialog for any sessionLimit other than 1.
     */
    public final void saveNeverShowFlag() {
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("show_never", true);
        editor.commit();
    }

    @Override
    public void onClick(View v) {

        // The never button dismisses and stores the never-show flag. The positive (later) button
        // only dismisses, so the session count keeps cycling on later show() calls.
        if (v.getId() == R.id.dialog_rating_button_negative) {

            dismiss();
            saveNeverShowFlag();
        } else if (v.getId() == R.id.dialog_rating_button_positive) {

            dismiss();
        } else if (v.getId() == R.id.dialog_rating_button_feedback_submit) {


            // The text is trimmed first, so whitespace-only input counts as empty: the field
            // shakes and the dialog stays open.
            String input = feedbackInput.getText().toString().trim();

            if (TextUtils.isEmpty(input)) {

                Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                feedbackInput.startAnimation(shakeAnimation);

                return;
            }

            // The feedback listener is optional. Without one the text is dropped, but the dialog
            // still closes and stores the never-show flag.
            RatingDialogBuilder.FeedbackListener feedbackListener = builder.feedbackListener;

            if (feedbackListener != null) {
                feedbackListener.onFeedbackSubmitted(input);
            }

            dismiss();
            saveNeverShowFlag();
        } else if (v.getId() == R.id.dialog_rating_button_feedback_cancel) {

            // Cancel only dismisses and leaves the never-show flag unset.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView. The transparent window background
        // leaves only the layout's own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.rating_dialog);
        dialogButton = findViewById(R.id.dialog_btn);
        dialogButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.dialog_rating_title);
        negativeButton = (TextView) findViewById(R.id.dialog_rating_button_negative);
        positiveButton = (TextView) findViewById(R.id.dialog_rating_button_positive);
        feedbackTitleView = (TextView) findViewById(R.id.dialog_rating_feedback_title);
        feedbackSubmitButton = (TextView) findViewById(R.id.dialog_rating_button_feedback_submit);
        feedbackCancelButton = (TextView) findViewById(R.id.dialog_rating_button_feedback_cancel);
        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_rating_bar);
        iconView = (ImageView) findViewById(R.id.dialog_rating_icon);
        feedbackInput = (EditText) findViewById(R.id.dialog_rating_feedback);
        buttonsLayout = (LinearLayout) findViewById(R.id.dialog_rating_buttons);
        feedbackButtonsLayout = (LinearLayout) findViewById(R.id.dialog_rating_feedback_buttons);

        titleView.setText(builder.titleText);
        positiveButton.setText(builder.laterText);
        negativeButton.setText(builder.neverText);
        feedbackTitleView.setText(builder.feedbackTitleText);
        feedbackSubmitButton.setText(builder.submitText);
        feedbackCancelButton.setText(builder.cancelText);
        feedbackInput.setHint(builder.feedbackHint);


        titleView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        // Builder colors are color resource ids, and 0 means unset. Positive actions then fall
        // back to accent and negative ones to grey_500.
        positiveButton.setTextColor(ContextCompat.getColor(context, builder.positiveColor != 0 ? builder.positiveColor : R.color.accent));
        negativeButton.setTextColor(ContextCompat.getColor(context, builder.negativeColor != 0 ? builder.negativeColor : R.color.grey_500));
        feedbackTitleView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        feedbackSubmitButton.setTextColor(ContextCompat.getColor(context, builder.positiveColor != 0 ? builder.positiveColor : R.color.accent));
        feedbackCancelButton.setTextColor(ContextCompat.getColor(context, builder.negativeColor != 0 ? builder.negativeColor : R.color.grey_500));

        // Tints the stars only when a progress color is set. The cast expects the bar's progress
        // drawable to be a LayerDrawable with at least three layers. Layers 2 and 1 take the
        // progress color and layer 0 takes grey_200.
        if (builder.progressColor != 0) {
            LayerDrawable ratingBarStar = (LayerDrawable) ratingBar.getProgressDrawable();
            ratingBarStar.getDrawable(2).setColorFilter(ContextCompat.getColor(context, builder.progressColor), PorterDuff.Mode.SRC_ATOP);
            ratingBarStar.getDrawable(1).setColorFilter(ContextCompat.getColor(context, builder.progressColor), PorterDuff.Mode.SRC_ATOP);
            ratingBarStar.getDrawable(0).setColorFilter(ContextCompat.getColor(context, R.color.grey_200), PorterDuff.Mode.SRC_ATOP);
        }

        // the application icon is looked up, but the launcher mipmap is what gets shown
        context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        iconView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));

        ratingBar.setOnRatingBarChangeListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        feedbackSubmitButton.setOnClickListener(this);
        feedbackCancelButton.setOnClickListener(this);
        // Hidden after its listener is attached, so the never button keeps its click handling but
        // does not appear on the first screen.
        negativeButton.setVisibility(View.GONE);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Uses the bar's current value, not the rating argument. Example with the default
        // threshold 1.0: 3 stars takes the high branch and 0.5 stars the low one.
        if (ratingBar.getRating() >= ratingThreshold) {

            ratingAboveThreshold = true;

            // With no listener set, the default store-opening listener is saved into the builder;
            // it dismisses the dialog itself. A caller's listener instead gets the dialog already
            // dismissed. The saved default is reused by any later rating.
            if (builder.highRatingListener == null) {

                builder.highRatingListener = new RatingPlayStoreListener(this);
            } else {

                dismiss();
            }

            builder.highRatingListener.onHighRating(this, ratingBar.getRating(), ratingAboveThreshold);
        } else {
            ratingAboveThreshold = false;

            // With no listener set, the saved default switches to the feedback form at once. With
            // a caller's listener, the form is offered through the extra button instead, and that
            // listener is still called.
            if (builder.lowRatingListener == null) {

                builder.lowRatingListener = new RatingFeedbackShower(this);
            } else {
                dialogButton.setText(R.string.rating_dialog_feedback_title);
                dialogButton.setVisibility(View.VISIBLE);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFeedbackView();
                    }
                });
            }


            builder.lowRatingListener.onLowRating(this, ratingBar.getRating(), ratingAboveThreshold);

        }

        // Runs after either branch, so every rating change stores the never-show flag, including a
        // low rating that leads on to the feedback form.
        saveNeverShowFlag();

    }

    @Override
    public void show() {
        // A sessionLimit of 1 skips all stored state, so the dialog shows on every call even when
        // the never-show flag is set. For other limits it shows only when the stored count
        // (default 1) equals the limit. Example with limit 3: successive calls see counts 1, 2 and
        // 3. The first two store 2 and 3 and stay hidden, and the third shows and resets the count
        // to 1.
        boolean canShow = true;

        if (!(sessionLimit == 1)) {

            prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

            if (!prefs.getBoolean("show_never", false)) {

                int count = prefs.getInt("session_count", 1);

                if (sessionLimit == count) {

                    canShow = canShow && true;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("session_count", 1);
                    editor.commit();
                } else {
                    canShow = canShow && false;

                    if (sessionLimit > count) {

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("session_count", count + 1);
                        editor.commit();
                    } else {

                        // A stored count above the limit, such as after the limit was lowered, is
                        // set to 2. This makes the call count as the first of a new cycle, as if
                        // it had seen 1.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("session_count", 2);
                        editor.commit();
                    }
                }
            } else {

                canShow = canShow && false;
            }
        }

        if (canShow) {

            super.show();
        }
    }

    /**
     * Holds every setting the dialog reads. Its fields are public and set directly, and create()
     * passes the builder itself. Text and listener changes made before onCreate therefore still
     * apply, but sessionLimit and ratingThreshold are copied when the dialog is constructed.
     */
    public static class RatingDialogBuilder {
        public LowRatingListener lowRatingListener;
        public HighRatingListener highRatingListener;
        public FeedbackListener feedbackListener;

        public final Context context;
        public String titleText;
        public String feedbackHint;
        public String submitText;
        public String cancelText;

        public String laterText;
        public String neverText;
        public String feedbackTitleText;
        public String playStoreUrl;

        public int sessionLimit;
        public float ratingThreshold;

        public int positiveColor;
        public int negativeColor;
        public int progressColor;

        /**
         * Defaults are a session limit of 1 (shown on every call), a threshold of 1.0, a market:
         * URI for this package, and strings from resources. The colors stay 0, meaning the
         * dialog's fallback colors are used.
         */
        public RatingDialogBuilder(Context context) {
            sessionLimit = 1;

            ratingThreshold = 1.0f;
            this.context = context;
            playStoreUrl = "market://details?id=" + context.getPackageName();
            titleText = context.getString(R.string.rating_dialog_experience);
            laterText = context.getString(R.string.rating_dialog_maybe_later);
            neverText = context.getString(R.string.rating_dialog_never);
            feedbackTitleText = context.getString(R.string.rating_dialog_feedback_title);
            submitText = context.getString(R.string.rating_dialog_submit);
            cancelText = context.getString(R.string.rating_dialog_cancel);
            feedbackHint = context.getString(R.string.rating_dialog_suggestions);
        }

        public RatingDialog create() {

            return new RatingDialog(context, this);
        }

        public interface FeedbackListener {
            void onFeedbackSubmitted(String value);
        }

        /**
         * Both rating listeners receive the dialog, the bar's rating and whether that rating met
         * the threshold.
         */
        public interface LowRatingListener {
            void onLowRating(RatingDialog ratingDialog, float rating, boolean selectedByUser);
        }

        public interface HighRatingListener {
            void onHighRating(RatingDialog ratingDialog, float rating, boolean selectedByUser);
        }
    }
}
