/*
 * Gathers unrelated static helpers. Binders fill three theme preview layouts with the current
 * time, a time-of-day greeting, the battery level and colors read from a theme's JSON, and other
 * methods set up native ad view holders. Further groups convert WorkManager enums to and from
 * ints, decode serialized content URI triggers, compute RecyclerView scrollbar offset and extent,
 * blend colors in linear light, and prefix log tags. The only shared state is the pair of static
 * fields that isTracingEnabled fills on first use through reflection. The log helpers all route
 * their tags through makeLogTag, and interpolateColor relies on toLinear and toSrgb being inverse
 * curves.
 */
package app.theme.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import com.calvetec.charging.cartoon.theme.animation.Model.Package_Animation;
import com.calvetec.charging.cartoon.theme.animation.Model.Package_Theme;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.LockHourTextView;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme1;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme2;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme2Bold;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme3;
import ads.rewarded.viewholder.AdViewHolder;
import app.battery.helper.AppUtils;
import app.battery.helper.ThemeCardClickListener;
import app.battery.helper.ThemeItemClickListener;
import app.battery.helper.ThemePreviewClickListener;
import app.battery.helper.WaveProgressTimer;
import app.power.PrefsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.narayanacharya.waveview.WaveView;
import com.skydoves.progressview.ProgressView;
import com.white.progressview.HorizontalProgressView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members. Apart from the reflection cache in isTagEnabledMethod and
 * traceTagApp, each method works only from its arguments, the clock, the battery level or
 * preferences.
 */
public final class ThemeLayoutApplier {

    /**
     * True only for a non-null URI whose scheme is exactly "content" and whose authority is
     * exactly "media". Both comparisons are case-sensitive, and a null scheme or authority yields
     * false rather than throwing.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Cached reflective handle to Trace.isTagEnabled. Once it is set, isTracingEnabled skips the
     * direct Trace.isEnabled call and always goes through reflection with traceTagApp, so the two
     * fields must be assigned together.
     */
    public static Method isTagEnabledMethod;

    /**
     * Returns true if tracing is currently enabled with TRACE_TAG_APP tag.
     */
    @SuppressLint("NewApi") // Checks performed lazily (and safely) through reflection
    public static boolean isTracingEnabled() {
        // First try the direct method if available
        try {
            // Trace.isEnabled exists only on newer platform versions. On older ones the call
            // raises NoSuchMethodError or NoClassDefFoundError, which are swallowed so that
            // control falls through to the reflective path below.
            if (isTagEnabledMethod == null) return android.os.Trace.isEnabled();
        } catch (NoSuchMethodError ignored) {
        } catch (NoClassDefFoundError ignored) {
        }
        boolean result = false;
        try {
            // The lookup runs once. The TRACE_TAG_APP value is stored before the method, so a
            // later call that finds the method cached also finds the tag already read.
            if (isTagEnabledMethod == null) {
                Field traceTagAppField = android.os.Trace.class.getField("TRACE_TAG_APP");
                traceTagApp = traceTagAppField.getLong(null);
                isTagEnabledMethod = android.os.Trace.class.getMethod("isTagEnabled", long.class);
            }
            result = (boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception exception) {
            // A failure inside isTagEnabled itself is rethrown: unwrapped if it is already a
            // RuntimeException, wrapped otherwise. Lookup failures such as a missing field or
            // method, or an access error, are only logged and leave the result false.
            if (exception instanceof InvocationTargetException) {
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", exception);
        }
        return result;
    }

    /**
     * Value of Trace.TRACE_TAG_APP read by reflection; it stays 0 until isTracingEnabled has
     * completed a reflective lookup.
     */
    public static long traceTagApp;

    /**
     * Merges two strings by alternating characters, starting with s1. s1 must be as long as s2 or
     * exactly one character longer, so "ace" and "bd" give "abcde" while "ab" and "abc" are
     * rejected. Null arguments throw NullPointerException on the length calls.
     */
    public static String interleaveStrings(final String s1, final String s2) {

        final int length1 = s1.length();
        final int length2 = s2.length();
        // The length difference must be 0 or 1; any other difference would leave characters of one
        // string with no partner in the alternation.
        if ((length1 - length2) < 0 || (length1 - length2) > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        final StringBuilder stringBuilder = new StringBuilder(length1 + length2);
        for (int i = 0; i < s1.length(); i++) {
            stringBuilder.append(s1.charAt(i));

            // This is false only on the final pass when s1 is one character longer, so that last
            // character of s1 is appended alone.
            if (s2.length() > i) {
                stringBuilder.append(s2.charAt(i));
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Passing a Path to ObjectAnimator.ofObject with a null converter animates the PointF property
     * through the points along the path, so the target follows that curve over the animator's
     * duration.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }


    /**
     * Acts only on AdViewHolder instances. The ad is taken from whichever of the two model types
     * the data is and cast to NativeAd; any other holder or data type is ignored.
     */
    public static void bindNativeAd(RecyclerView.ViewHolder vh, Object data, Activity activity) {

        if (vh instanceof AdViewHolder) {
            NativeAd unifiedNativeAd = null;
            if (data instanceof Package_Animation)
                unifiedNativeAd = (NativeAd) ((Package_Animation) data).nativeAd;
            else if (data instanceof Package_Theme)
                unifiedNativeAd = (NativeAd) ((Package_Theme) data).nativeAd;

            // With no ad object the template view keeps whatever ad it showed before, which
            // matters when holders are recycled.
            if (unifiedNativeAd != null)
                ((AdViewHolder) vh).templateView.setNativeAd(unifiedNativeAd);
        }

    }

    /**
     * View types 500 and 501 both inflate the same ad layout without attaching it to the parent.
     * Any other type returns null, so callers must create non-ad holders themselves.
     */
    public static RecyclerView.ViewHolder createNativeAdViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 500:
            case 501:
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.google_native_ad, parent, false);
                return new AdViewHolder(unifiedNativeLayoutView);
            default:
                return null;
        }
    }

    /**
     * Attempts to parse the charset from the Content-Type response header, and defaults to
     * ISO-8859-1 if none was found.
     *
     * @param headers Response headers.
     */
    public static String getResponseCharset(Map<String, String> headers) {
        // The header name is looked up exactly as "Content-Type", so a map keyed in another case
        // finds nothing and the default is used.
        final String contentType = headers.get("Content-Type");
        String charset = null;
        if (contentType != null) {
            // The first segment is the media type, so parameters start at index 1. For "text/html;
            // charset=UTF-8" the second segment trims to "charset=UTF-8" and yields "UTF-8".
            final String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                final String[] pair = params[i].trim().split("=", 0);
                // Segments without exactly one "=" are skipped, and the key must match "charset"
                // in lower case. The first match wins.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        charset = pair[1];
                        break;
                    }
                }
            }
        }

        if (charset == null) {
            charset = "ISO-8859-1";
        }
        return charset;
    }

    /**
     * Maps each WorkInfo.State to a fixed code from 0 to 5. toWorkState below is its exact
     * inverse, so changing a number here means changing it there too, or stored values will decode
     * to the wrong state.
     */
    public static int enumToInt(WorkInfo.State targetState) {
        switch (targetState) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
        }
        throw new IllegalArgumentException("Could not convert " + targetState + " to int");
    }

    /**
     * Applies the sRGB decoding curve to one channel in the range 0 to 1. Small values are divided
     * by 12.92 and larger ones raised to the power 2.4, so 0.5 becomes about 0.214.
     */
    public static float toLinear(float component) {
        return component <= 0.04045f
                ? component / 12.92f
                : (float) Math.pow((component + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of toLinear: small linear values are multiplied by 12.92 and larger ones take the
     * 1/2.4 power, so toSrgb(0.214) returns about 0.5.
     */
    public static float toSrgb(float component) {
        return component <= 0.0031308f
                ? component * 12.92f
                : (float) (Math.pow(component, 1.0f / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * Accepts a width up to 512 and a height up to 384 and rejects Integer.MIN_VALUE in either.
     * Zero and other negative values pass, so 0 by 0 counts as valid.
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
    }

    /**
     * Fills the first theme layout. It loads the cover image, shows the badge according to the
     * lock flag, writes the greeting, time, date and battery progress, then colors the views from
     * the theme's JSON. When isduplicate is true the card opens a ThemePreviewClickListener;
     * otherwise the badge is hidden whatever the lock flag says.
     */
    public static void bindTheme1(Activity activity, View view, Package_Theme theme, boolean isduplicate) {

        ImageView imv_bg_theme = view.findViewById(R.id.imv_bg_theme);


        ImageView imv_premium = view.findViewById(R.id.imv_premium);
        Theme1 tv_day_of_week = view.findViewById(R.id.tv_day_of_week);
        Theme1 tv_label = view.findViewById(R.id.tv_label);
        Theme1 tv_date = view.findViewById(R.id.tv_date);
        LockHourTextView tv_time = view.findViewById(R.id.tv_time);

        HorizontalProgressView bt_per = view.findViewById(R.id.bt_per);
        ImageView imv_gradient = view.findViewById(R.id.imv_gradient);
        View _view = view.findViewById(R.id.view);
        LinearLayout ll_life = view.findViewById(R.id.ll_life);
        LinearLayout ll_bg_battery_icon = view.findViewById(R.id.ll_bg_battery_icon);

        // The backgrounds are reset to known shape drawables first, so the casts to
        // GradientDrawable below hold and setColor changes only these views' backgrounds.
        ll_life.setBackgroundResource(R.drawable.bg_theme_first_bt);
        GradientDrawable drawable_life = (GradientDrawable) ll_life.getBackground();

        ll_bg_battery_icon.setBackgroundResource(R.drawable.bg_exit_btns);
        GradientDrawable drawable_bg_battery_icon = (GradientDrawable) ll_bg_battery_icon.getBackground();



        String img_url = theme.getCover_img();
        boolean lock = theme.isLock();
        if (lock) {
            imv_premium.setVisibility(View.VISIBLE);
        } else {
            imv_premium.setVisibility(View.GONE);
        }
        String extra_values = theme.getExtra_values();
        // The light placeholder shows until Glide finishes loading, then cross-fades to the cover
        // image.
        RequestBuilder<Drawable> builder = Glide.with(activity).load(img_url).placeholder(R.color.white_light);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imv_bg_theme);


        TextView tv_folder_name = view.findViewById(R.id.tv_folder_name);
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The hour on the 24-hour clock picks the greeting: 0 to 11 morning, 12 to 15 afternoon,
        // 16 to 20 evening and 21 to 23 night. So 15:30 shows "Good Afternoon".
        if (timeOfDay >= 0 && timeOfDay < 12) {
            tv_day_of_week.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            tv_day_of_week.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            tv_day_of_week.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            tv_day_of_week.setText("Good Night");
        }

        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat format1 = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        String timePattern = format.format(new Date());
        String datePattern = format1.format(new Date());


        tv_time.setText("" + timePattern);
        tv_date.setText("" + datePattern);


        // The progress is set to the current battery level and then animated over 2000
        // milliseconds.
        bt_per.setProgress(AppUtils.getBatteryLevel(activity));
        bt_per.runProgressAnim(2000L);

        GradientDrawable gradientDrawable = null;
        try {

            // extra_values must be JSON with keys c1 to c4 holding colors that Color.parseColor
            // accepts. A missing key or bad color jumps to the catch, keeping any colors already
            // applied and skipping the rest.
            JSONObject object = new JSONObject(extra_values);
            String c1 = object.getString("c1");
            String c2 = object.getString("c2");
            String c3 = object.getString("c3");
            String c4 = object.getString("c4");


            // The gradient runs top to bottom from fully transparent to c1, so the view fades into
            // c1 at the bottom.
            int[] colors = {Color.parseColor("#00000000"), Color.parseColor(c1)};
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(0f);

            tv_day_of_week.setTextColor(Color.parseColor(c2));

            tv_time.setTextColor((Color.parseColor(c2)));

            tv_date.setTextColor((Color.parseColor(c2)));

            tv_label.setTextColor((Color.parseColor(c2)));


            _view.setBackgroundColor(Color.parseColor(c2));

            bt_per.setTextColor(Color.parseColor(c2));
            bt_per.setReachBarColor(Color.parseColor(c3));

            drawable_life.setColor((Color.parseColor(c4)));

            drawable_bg_battery_icon.setColor((Color.parseColor(c1)));


        } catch (Exception e) {
            e.printStackTrace();
        }


        // If the JSON failed before the gradient was built, null is set here and the gradient view
        // has no background.
        imv_gradient.setBackground(gradientDrawable);

        if (isduplicate) {
            view.setOnClickListener(new ThemePreviewClickListener(activity, theme));
        } else {
            imv_premium.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the second theme layout in the same order as bindTheme1, with three differences. It
     * writes the weekday and a combined date-time line, and shows the battery in a ProgressView
     * whose label puts the percent sign on a new line. It opens a ThemeCardClickListener when
     * isduplicate is true.
     */
    public static void bindTheme2(Activity activity, View view, Package_Theme theme, boolean isduplicate) {


        ImageView imv_bg_theme = view.findViewById(R.id.imv_bg_theme);
        ImageView imv_premium = view.findViewById(R.id.imv_premium);
        Theme2 tv_day_of_week = view.findViewById(R.id.tv_day_of_week);
        Theme2 tv_date = view.findViewById(R.id.tv_date);
        Theme2 tv_label = view.findViewById(R.id.tv_label);
        Theme2Bold tv_day = view.findViewById(R.id.tv_day);
        ProgressView pv_bt_per = view.findViewById(R.id.pv_bt_per);

        String img_url = theme.getCover_img();


        boolean lock = theme.isLock();
        if (lock) {
            imv_premium.setVisibility(View.VISIBLE);
        } else {
            imv_premium.setVisibility(View.GONE);
        }

        RequestBuilder<Drawable> builder = Glide.with(activity).load(img_url).placeholder(R.color.white_light);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(imv_bg_theme);

        TextView tv_folder_name = view.findViewById(R.id.tv_folder_name);
        String extra_values = theme.getExtra_values();
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            tv_day_of_week.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            tv_day_of_week.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            tv_day_of_week.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            tv_day_of_week.setText("Good Night");
        }

        SimpleDateFormat dayFormate = new SimpleDateFormat("EEEE", Locale.getDefault());
        SimpleDateFormat dateFormate = new SimpleDateFormat("MMM d 'at' hh:mm a", Locale.getDefault());
        String day = dayFormate.format(new Date());
        String date = dateFormate.format(new Date());

        // The weekday is followed by " &" so it leads into the date line; in an English locale it
        // might show "Monday &" above "Jan 5 at 09:30 AM".
        tv_day.setText(day + " &");
        tv_date.setText("" + date);
        int battaryPre = AppUtils.getBatteryLevel(activity);
        pv_bt_per.setLabelText(battaryPre + "\n%");


        pv_bt_per.setProgress(battaryPre);

        try {

            JSONObject object = new JSONObject(extra_values);
            String c1 = object.getString("c1");
            String c2 = object.getString("c2");
            String c3 = object.getString("c3");
            String c4 = object.getString("c4");


            tv_day_of_week.setTextColor(Color.parseColor(c1));

            tv_day.setTextColor((Color.parseColor(c1)));

            tv_date.setTextColor((Color.parseColor(c1)));

            tv_label.setTextColor((Color.parseColor(c1)));

            // The start and end of the highlight gradient get the same color, c2, so the filled
            // bar is a solid color.
            pv_bt_per.getHighlightView().setColorGradientEnd(Color.parseColor(c2));
            pv_bt_per.getHighlightView().setColorGradientStart(Color.parseColor(c2));
            pv_bt_per.setColorBackground(Color.parseColor(c4));

            pv_bt_per.setLabelColorInner(Color.parseColor(c3));
            pv_bt_per.setLabelColorOuter(Color.parseColor(c3));

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isduplicate) {
            view.setOnClickListener(new ThemeCardClickListener(activity, theme));
        } else {
            imv_premium.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the third theme layout. It returns at once when the activity is null or finishing, and
     * the outer catch discards any failure, so a missing view or bad theme leaves the card partly
     * filled with no error.
     */
    public static void bindTheme3(Activity activity, View view, Package_Theme theme, boolean isDuplicate) {
        if (activity == null || activity.isFinishing()) return;
        try {

            ImageView imv_premium = view.findViewById(R.id.imv_premium);
            ImageView imv_bg_theme = view.findViewById(R.id.imv_bg_theme);
            Theme3 tv_month = view.findViewById(R.id.tv_month);
            Theme3 tv_day = view.findViewById(R.id.tv_day);
            Theme3 tv_date = view.findViewById(R.id.tv_date);
            Theme3 tv_day_of_week = view.findViewById(R.id.tv_day_of_week);
            Theme3 tv_time = view.findViewById(R.id.tv_time);
            Theme3 tv_good = view.findViewById(R.id.tv_good);
            HorizontalProgressView pv_bt_per = view.findViewById(R.id.pv_bt_per);
            LinearLayout ll_showdate = view.findViewById(R.id.ll_showdate);
            TextView tv_label_battery = view.findViewById(R.id.tv_label_battery);
            WaveView waveView = view.findViewById(R.id.waveView);


            boolean lock = theme.isLock();
            if (lock) {
                imv_premium.setVisibility(View.VISIBLE);
            } else {
                imv_premium.setVisibility(View.GONE);
            }

            String img_url = theme.getCover_img();


            RequestBuilder<Drawable> builder = Glide.with(activity).load(img_url).placeholder(R.color.white_light);
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(imv_bg_theme);

            TextView tv_folder_name = view.findViewById(R.id.tv_folder_name);
            String extra_values = theme.getExtra_values();
            int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Uses the same hour ranges as the other binders, with shorter words.
            if (timeOfDay >= 0 && timeOfDay < 12) {
                tv_day_of_week.setText("Morning");
            } else if (timeOfDay >= 12 && timeOfDay < 16) {
                tv_day_of_week.setText("Afternoon");
            } else if (timeOfDay >= 16 && timeOfDay < 21) {
                tv_day_of_week.setText("Evening");
            } else if (timeOfDay >= 21 && timeOfDay < 24) {
                tv_day_of_week.setText("Night");
            }


            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            SimpleDateFormat dayFormate = new SimpleDateFormat("EEE", Locale.getDefault());
            SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());
            String time = format.format(new Date());
            String day = dayFormate.format(new Date());
            String month_ = month.format(new Date());
            String date = dateFormat.format(new Date());
            tv_time.setText("" + time);
            tv_day.setText("" + day);
            tv_month.setText("" + month_);
            tv_date.setText("" + date);
            int battaryPer = AppUtils.getBatteryLevel(activity);

            pv_bt_per.setProgress(battaryPer);

            try {

                // This JSON uses only c1 to c3.
                JSONObject object = new JSONObject(extra_values);
                String c1 = object.getString("c1");
                String c2 = object.getString("c2");
                String c3 = object.getString("c3");

                tv_day_of_week.setTextColor(Color.parseColor(c2));
                tv_time.setTextColor((Color.parseColor(c2)));
                tv_date.setTextColor((Color.parseColor(c2)));
                tv_day.setTextColor((Color.parseColor(c2)));
                tv_month.setTextColor((Color.parseColor(c2)));
                tv_good.setTextColor((Color.parseColor(c2)));

                ll_showdate.setBackgroundColor(Color.parseColor(c1));

                pv_bt_per.setTextColor((Color.parseColor(c2)));
                waveView.setWaveColor((Color.parseColor(c3)));


                // The battery label is written inside the JSON block, so when the colors fail to
                // parse the label keeps its layout text.
                tv_label_battery.setText(battaryPer + "%");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without isDuplicate the card plays a fill animation whose length scales with the
            // battery level: 80 percent gives a time_ of 8000 ms and a progress max of 800.
            if (!isDuplicate) {
                // 0 percent gives a time_ of 0 and a max of 0, so the animation has no range to
                // cover.
                long time_ = (long) ((battaryPer / 10f) * 1000);
                pv_bt_per.setMax((int) ((time_) / 10));
                // Resetting to 0 replaces the progress set earlier, so the animator starts from
                // empty and climbs to the max over 500 ms with acceleration.
                pv_bt_per.setProgress(0);

                Animator progressAnimator = ObjectAnimator.ofInt(pv_bt_per, "progress", pv_bt_per.getProgress(), pv_bt_per.getMax());
                progressAnimator.setDuration(500);
                progressAnimator.setInterpolator(new AccelerateInterpolator());

                // The timer runs for time_ milliseconds with a 10 ms tick. It is given the
                // progress view, the label, the wave view, the total time and the animator, and it
                // is started right after the animator.
                CountDownTimer timer = new WaveProgressTimer(time_, 10, pv_bt_per, tv_label_battery, waveView, time_, progressAnimator);

                progressAnimator.start();
                timer.start();
            } else {
                // In duplicate mode no animation runs; the wave's horizontal position multiplier
                // is fixed at 0.7 instead.
                waveView.setWaveXAxisPositionMultiplier(.7f);
            }
            if (isDuplicate) {
                view.setOnClickListener(new ThemeItemClickListener(activity, theme));

            }

        } catch (Exception e) {

        }
    }

    /**
     * Reads an int count, then for each entry a UTF string parsed as a URI and a boolean for
     * descendants. Null input returns an empty set of triggers.
     */
    public static ContentUriTriggers deserializeList(byte[] bytes) {
        ContentUriTriggers result = new ContentUriTriggers();
        if (bytes == null) {
            return result;
        }
        ByteArrayInputStream buffer = new ByteArrayInputStream(bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(buffer);
            // A zero or negative count adds nothing. If the data ends early, the IOException is
            // printed and the entries read so far are returned.
            int len = in.readInt();
            while (len > 0) {
                Uri uri = Uri.parse(in.readUTF());
                boolean isTriggeredForDescendants = in.readBoolean();
                result.add(uri, isTriggeredForDescendants);
                len--;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams whether or not reading failed. The
            // ObjectInputStream is null when its constructor threw, for example on an unreadable
            // stream header.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Throws IllegalArgumentException with the given message when expression is false, and returns
     * normally otherwise.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Returns 0 when getChildCount() or state.getItemCount() is 0 or either child is null. With
     * reverseLayout false it returns the gap between getPosition(child1) and getPosition(child2)
     * plus one, so 3 and 7 give 5. Otherwise it returns getDecoratedEnd(child2) minus
     * getDecoratedStart(child1), capped at getTotalSpace().
     */
    public static int countItemsBetween(
            RecyclerView.State state,
            OrientationHelper orientationHelper,
            View child1,
            View child2,
            RecyclerView.LayoutManager layoutManager,
            boolean reverseLayout) {
        // With no attached children, an empty adapter or a missing edge child there is nothing to
        // measure, so 0 is returned.
        if (layoutManager.getChildCount() == 0
                || state.getItemCount() == 0
                || child1 == null
                || child2 == null) {
            return 0;
        }
        if (!reverseLayout) {
            return Math.abs(layoutManager.getPosition(child1) - layoutManager.getPosition(child2))
                    + 1;
        }
        // With child1 starting at 100 and child2 ending at 700 the span is 600; if getTotalSpace()
        // is 500, then 500 is returned.
        int laidOutArea = orientationHelper.getDecoratedEnd(child2) - orientationHelper.getDecoratedStart(child1);
        return Math.min(orientationHelper.getTotalSpace(), laidOutArea);
    }

    /**
     * Returns the scrollbar offset: the number of items before the visible range when
     * reverseLayout is false, otherwise that count converted to pixels.
     */
    public static int computeScrollOffset(
            RecyclerView.State state,
            OrientationHelper orientationHelper,
            View child1,
            View child2,
            RecyclerView.LayoutManager layoutManager,
            boolean reverseLayout,
            boolean isRtl) {

        if (layoutManager.getChildCount() == 0
                || state.getItemCount() == 0
                || child1 == null
                || child2 == null) {
            return 0;
        }

        int minPosition = Math.min(layoutManager.getPosition(child1),
                layoutManager.getPosition(child2));
        int maxPosition = Math.max(layoutManager.getPosition(child1),
                layoutManager.getPosition(child2));
        // With isRtl the count is taken from the far end. For getItemCount() of 20 with children at 5 and 9
        // this gives 20 - 9 - 1 = 10; otherwise it gives 5. Both values are floored at 0.
        int itemsBefore =
                isRtl
                        ? Math.max(0, state.getItemCount() - maxPosition - 1)
                        : Math.max(0, minPosition);
        if (!reverseLayout) {
            return itemsBefore;
        }
        // The absolute value keeps the size per item positive whichever child lies first. Take an
        // area of 600 over 3 items, itemsBefore of 5, getStartAfterPadding() of 0 and child1
        // starting at -50: the result is 5 * 200 + 50 = 1050.
        int laidOutArea = Math.abs(
                orientationHelper.getDecoratedEnd(child2) - orientationHelper.getDecoratedStart(child1));
        int laidOutRange = Math.abs(layoutManager.getPosition(child1) - layoutManager.getPosition(child2)) + 1;
        // Scales itemsBefore by the area per item and adds getStartAfterPadding() minus getDecoratedStart(child1).
        return Math.round(
                itemsBefore * ((float) laidOutArea / laidOutRange) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(child1)));
    }

    /**
     * Returns the scrollbar thumb size: the item count when smoothScrollbarEnabled is false,
     * otherwise an estimate scaled from the pixel span of the visible items.
     */
    public static int computeScrollExtent(
            RecyclerView.State state,
            OrientationHelper orientationHelper,
            View child1,
            View child2,
            RecyclerView.LayoutManager layoutManager,
            boolean smoothScrollbarEnabled) {

        if (layoutManager.getChildCount() == 0
                || state.getItemCount() == 0
                || child1 == null
                || child2 == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        int laidOutArea = orientationHelper.getDecoratedEnd(child2) - orientationHelper.getDecoratedStart(child1);
        int laidOutRange = Math.abs(layoutManager.getPosition(child1) - layoutManager.getPosition(child2)) + 1;
        // For example, an area of 600 over 3 items with getItemCount() of 20 gives 4000. The result is
        // truncated toward zero.
        return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
    }


    /**
     * Formats the message only when the prefixed tag is loggable at DEBUG, so the formatting costs
     * nothing otherwise. A format that does not match its argument throws from String.format.
     */
    public static void logDebug(String tag, String format, Object param1) {
        final String tag2 = makeLogTag(tag);
        if (Log.isLoggable(tag2, Log.DEBUG)) {
            Log.d(tag2, String.format(format, param1));
        }
    }


    /**
     * Varargs form of logDebug, with the same loggable check before formatting.
     */
    public static void logDebugArgs(String tag, String format, Object... params) {
        final String tag2 = makeLogTag(tag);
        if (Log.isLoggable(tag2, Log.DEBUG)) {
            Log.d(tag2, String.format(format, params));
        }
    }

    /**
     * Passes the throwable to Log.e so its stack trace is logged, provided the prefixed tag is
     * loggable at ERROR.
     */
    public static void logError(String tag, String message, Throwable exception) {
        final String tag2 = makeLogTag(tag);
        if (Log.isLoggable(tag2, Log.ERROR)) {
            Log.e(tag2, message, exception);
        }
    }

    /**
     * Computes a color between {@code start} and {@code end}. The color channels are interpolated
     * in linear RGB space.
     *
     * @param fraction the interpolation fraction, from 0 to 1 where 0 represents {@code start} and 1
     *     represents {@code end}.
     * @param start the start color, represented as an int like {@link Color#RED}.
     * @param end the end color, represented as an int like {@link Color#RED}.
     * @return the interpolated color, represented as an int like {@link Color#RED}.
     */
    public static int interpolateColor(float fraction, int start, int end) {
        // Equal colors are returned unchanged, which also avoids rounding drift from the round
        // trip through linear space.
        if (start == end) {
            return start;
        }

        // Alpha is scaled to 0 to 1 but kept as is; only the red, green and blue channels pass
        // through toLinear.
        float startA = Color.alpha(start) / 255f;
        float startR = toLinear(Color.red(start) / 255f);
        float startG = toLinear(Color.green(start) / 255f);
        float startB = toLinear(Color.blue(start) / 255f);

        float endA = Color.alpha(end) / 255f;
        float endR = toLinear(Color.red(end) / 255f);
        float endG = toLinear(Color.green(end) / 255f);
        float endB = toLinear(Color.blue(end) / 255f);

        float interpolatedA = startA + fraction * (endA - startA);
        float interpolatedR = startR + fraction * (endR - startR);
        float interpolatedG = startG + fraction * (endG - startG);
        float interpolatedB = startB + fraction * (endB - startB);

        // Each channel goes back to sRGB before being scaled to 0 to 255 and packed as ARGB.
        // Opaque black to white at fraction 0.5 gives linear 0.5, which toSrgb maps to about
        // 0.735, so the channel value is 188 rather than 128. An alpha of 255 shifted by 24 sets
        // the sign bit, which is normal for packed colors.
        return (Math.round(255 * interpolatedA) << 24)
                | (Math.round(255 * toSrgb(interpolatedR)) << 16)
                | (Math.round(255 * toSrgb(interpolatedG)) << 8)
                | Math.round(255 * toSrgb(interpolatedB));
    }

    /**
     * Returns the index of columnName, retrying with the name wrapped in backticks when the plain
     * lookup gives -1. If that also fails, getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // Fall back to the backtick-quoted column name.
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * Returns the themes API URL saved in the preferences, or the default one.
     */
    public static String getThemesUrl() {

        // The application singleton may be null, in which case the preference is skipped and the
        // built-in address is returned.
        UltraChargingAnimationApplication application = UltraChargingAnimationApplication.instance;
        if (application != null) {

            PrefsHelper prefsHelper = PrefsHelper.getInstance(application);
            String themesUrl = prefsHelper.prefs.getString("get_only_themes", null);

            if (!AppUtils.isBlank(themesUrl)) {
                // A stored value is used only when AppUtils.isBlank reports it as not blank and it
                // contains "http" somewhere; anything else falls back to the constant.
                if (themesUrl.contains("http")) {
                    return themesUrl;
                }
            }

        }


        return "https://api.example/BatteryChargingAnimation/APIs/get_only_themes.php";
    }

    /**
     * Adds the "TRuntime." prefix and, before API 26, keeps only the first 23 characters, so
     * "ThemeLayoutApplier" becomes "TRuntime.ThemeLayoutApp". This keeps tags within the
     * 23-character limit older Log versions enforce in isLoggable.
     */
    public static String makeLogTag(String tag) {
        // Tag length limit was removed in API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tag = "TRuntime." + tag;
            if (tag.length() > 23) {
                return tag.substring(0, 23);
            } else {
                return (tag);
            }
        } else {
            return ("TRuntime." + tag);
        }
    }

    /**
     * Same pattern as logDebug, at INFO level.
     */
    public static void logInfo(String tag, String format, Object param1) {
        final String tag2 = makeLogTag(tag);
        if (Log.isLoggable(tag2, Log.INFO)) {
            Log.i(tag2, String.format(format, param1));
        }
    }

    /**
     * Decodes 0 to EXPONENTIAL and 1 to LINEAR; any other value throws IllegalArgumentException.
     */
    public static BackoffPolicy toBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to BackoffPolicy");
    }

    /**
     * Decodes codes 0 to 5 to network types. Code 5 is accepted only from Android R onward; below
     * that it falls out of the switch to the exception, as unknown codes do.
     */
    public static NetworkType toNetworkType(int value) {
        switch (value) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return NetworkType.TEMPORARILY_UNMETERED;
                }
        }
        throw new IllegalArgumentException("Could not convert " + value + " to NetworkType");
    }

    /**
     * Decodes 0 and 1 to the two out-of-quota policies and throws IllegalArgumentException for
     * anything else.
     */
    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int value) {
        switch (value) {
            case 0:
                return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            case 1:
                return OutOfQuotaPolicy.DROP_WORK_REQUEST;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to OutOfQuotaPolicy");
    }

    /**
     * Inverse of enumToInt; codes outside 0 to 5 throw IllegalArgumentException.
     */
    public static WorkInfo.State toWorkState(int value) {
        switch (value) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
        }
        throw new IllegalArgumentException("Could not convert " + value + " to State");
    }

}
