/*
 * Static helpers for an app that draws battery and clock screens: signed HTTP GETs (blocking
 * through OkHttp or queued through Volley), device, battery and network queries, overlay and
 * battery-optimization prompts, theming of inflated screen views, dialogs, toasts and starting the
 * animation service. Both request helpers build the same query from the Android ID, the current
 * millis, an MD5 of millis plus ID plus the app signature hash, and the version code, so md5 and
 * getAppSignatureHash feed them. The three applyTheme methods share one flow: load a background
 * image with Glide, pick a greeting by hour, fill date and battery views, then color the views
 * from a JSON string of hex codes keyed c1 to c4. The only shared state is internalCacheDir,
 * filled lazily by getInternalCacheDir and read by getVideoDirectory.
 */
package app.battery.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.power.ResultCallback;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.Service.Animation_Service;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;
import com.calvetec.charging.cartoon.theme.animation.UltraChargingAnimationApplication;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.LockHourTextView;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme1;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme2;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme2Bold;
import com.calvetec.charging.cartoon.theme.animation.Utils.view.Theme3;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.narayanacharya.waveview.WaveView;
import com.skydoves.progressview.ProgressView;
import com.white.progressview.HorizontalProgressView;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Process-wide cache of the app cache path; a blank value means it has not been resolved yet,
     * and once set it is never recomputed.
     */
    public static String internalCacheDir;

    /**
     * Performs a blocking GET and returns the whole body as a string, or null when the call throws
     * IOException. Because execute() blocks, callers must run it off the main thread, where
     * Android rejects network access. The passed url must not already carry a query string, since
     * "?" is appended to it.
     */
    public static String fetchUrl(Context activity, String url) {
        String SERVER_URL = url;
        String encryptSignatureStr = "";

        try {
            String android_id = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // For example, millis 1000, ID "abc" and hash "H" give the string "1000abcH", whose
            // MD5 becomes app_secret_key. A null ID or hash is joined as the text "null" by Java
            // string concatenation.
            encryptSignatureStr = (currentTimeMillis + android_id + AppUtils.getAppSignatureHash(activity));
            String ENCRYPT_KEY_HASHCODE = AppUtils.md5( encryptSignatureStr ); // Unique key for api call verification

            // The same millis value goes into both time_in_millis and the hashed string, so the
            // two parameters stay consistent for the receiver.
            SERVER_URL = SERVER_URL + "?user_device_serial_no=" + android_id + "&" +
                    "time_in_millis=" + currentTimeMillis + "&" +
                    "app_secret_key=" + ENCRYPT_KEY_HASHCODE + "&" +
                    "version_code=" + ActivitySplash.getVersionCode(activity);

            ////// FETCH AND READ FROM API CALL /////////////
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(SERVER_URL);
            okhttp3.Request request = requestBuilder.build();

            OkHttpClient client = new OkHttpClient();
            // A new client is built on every call and the request runs synchronously on the
            // calling thread.
            okhttp3.Response okHttpResponse = client.newCall(request).execute();

            // try-with-resources closes the body after string() has read it fully, which releases
            // the underlying connection.
            try (ResponseBody response = okHttpResponse.body()) {
                return response.string();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the same signed GET through Volley on a new queue with its own disk cache. Each call
     * starts another queue, stopped once its answer is handed on. The body goes to
     * cHandler.onResponse, which parses it; a failure goes to cHandler.onFailure, which falls back
     * to the cached copy.
     */
    public static void sendVolleyRequest(Context context, String url, ResultCallback cHandler) {
        String SERVER_URL = url;
        String encryptSignatureStr = "";

        String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        encryptSignatureStr = (currentTimeMillis + android_id + AppUtils.getAppSignatureHash(context));
        String ENCRYPT_KEY_HASHCODE = AppUtils.md5( encryptSignatureStr ); // Unique key for api call verification

        SERVER_URL = SERVER_URL + "?user_device_serial_no=" + android_id + "&" +
                "time_in_millis=" + currentTimeMillis + "&" +
                "app_secret_key=" + ENCRYPT_KEY_HASHCODE + "&" +
                "version_code=" + ActivitySplash.getVersionCode(context);

        ////// FETCH AND READ FROM API CALL /////////////
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"));
        // HurlStack sends the requests over HttpURLConnection.
        Network network = new BasicNetwork(new HurlStack());

        // The queue pairs the disk cache under cacheDir/volley with that network and owns its own
        // dispatcher threads until stop() is called.
        RequestQueue queue = new RequestQueue(cache, network);

        // Start the queue
        queue.start();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, SERVER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread by default; stopping
                        // the queue afterwards ends the threads this call started.
                        cHandler.onResponse(response);
                        queue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cHandler.onFailure();
                queue.stop();
            }
        });

        // ADD THE REQUEST TO THE REQUESTQUEUE //
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0f));
        // The retry policy set just above gives a 5000 ms first timeout and 2 retries, and a
        // backoff multiplier of 1.0 doubles the timeout each time, so attempts wait 5, 10 and 20
        // seconds before the error listener fires.
        queue.add(stringRequest);
    }


    /**
     * Reports whether the app may add overlay windows. From API 27 the platform answer is returned
     * as is; on older releases a false answer is checked again by actually adding a window.
     */
    public static boolean canDrawOverlays(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.O_MR1)
            return Settings.canDrawOverlays(context);

        if (Settings.canDrawOverlays(context)) {
            return true;
        }
        // Probe by adding and removing an overlay view
        try {
            WindowManager mgr = null;
            mgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) return false; //getSystemService might return null
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params;
            // A 0 by 0, non-touchable, non-focusable translucent view keeps the probe invisible;
            // the window type is TYPE_APPLICATION_OVERLAY on API 26 and TYPE_SYSTEM_ALERT below
            // that.
            params = new WindowManager.LayoutParams(0,0, (sdkInt >= Build.VERSION_CODES.O)? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
            viewToAdd.setLayoutParams(params);
            // If addView succeeds the permission is in effect; the view is removed straight away,
            // and any exception from either call falls through to false.
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello". Null
     * returns null, and an empty string skips both branches and comes back unchanged.
     */
    public static String capitalize(String str) {
        if(str == null) {
            return null;
        } else {
            if(str.length() == 1) {
                return str.toUpperCase();
            }

            if(str.length() > 1) {
                return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            }
        }

        return str;
    }
    /**
     * Returns the absolute path of a Videos folder inside the cache dir, creating it on first use.
     * When the cache dir is unknown it returns an empty string, and if mkdirs fails it only logs
     * and still returns the path.
     */
    public static String getVideoDirectory(){
        if(isBlank(getInternalCacheDir())) return  "";
        File file = new File(getInternalCacheDir(), "Videos");
        if(!file.exists()) {
            if(!file.mkdirs()) {
                Log.e("getReceiveFilePath :: ", "Problem creating Image folder");
            }
        }

        Log.i("file.getAbsolutePath()", file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Reads the current charge as a percentage through BatteryManager's capacity property.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return batLevel;
    }


    /**
     * Builds an "OS_<sdk>_<device>" label. With SDK 33, manufacturer "maker" and model "maker
     * one", the model already starts with the manufacturer, so the result is "OS_33_Maker one".
     */
    public static String getDeviceInfo() {
        String retStr = "";
        retStr = "OS_" + Build.VERSION.SDK_INT + "_";
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            retStr = retStr + capitalize(model);
        } else {
            // Otherwise the manufacturer is capitalized and the model is appended unchanged, so
            // "maker" with "Z5" gives "OS_33_Maker Z5".
            retStr = retStr + capitalize(manufacturer) + " " + model;
        }
        return retStr;
    }

    /**
     * Keeps the text after the last slash, so "/a/b/c.mp4" yields "c.mp4". With no slash
     * lastIndexOf gives -1, the substring starts at 0 and the whole string is returned; a null
     * path throws inside the try and null comes back.
     */
    public static String getFileName(String path) {
        try {
            path = path.substring(path.lastIndexOf("/") + 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Returns the Base64 SHA digest of the app's signing certificate, which both request helpers
     * fold into their MD5 key.
     */
    public static String getAppSignatureHash(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The loop returns on its first pass, so only the first signature counts; an empty
            // array or any caught exception leads to null.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT appends a newline. trim() removes it so the
                // value can go inside the key string.
                final String currentSignature = new String(Base64.encode(md.digest(), Base64.DEFAULT)).trim();
                return currentSignature;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e){
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e){
            Log.e("exception", e.toString());
        }

       return null;
    }


    /**
     * Lazily resolves the app cache directory from the application instance and stores it in
     * internalCacheDir for later calls.
     */
    public static String getInternalCacheDir()
    {
        Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + internalCacheDir);
        if(!isBlank(internalCacheDir)) return (internalCacheDir);

        try {

            // If the application instance has not been set yet, the resulting exception is caught
            // and an empty string is returned without caching, so a later call tries again.
            internalCacheDir = UltraChargingAnimationApplication.instance.getCacheDir().getAbsolutePath();
            Log.i("getInternalCacheDir", "getInternalCacheDir Called : " + internalCacheDir);

            return internalCacheDir;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.i("getInternalCacheDir", "getInternalCacheDir Called : Excelption");

        }
        return  "";
    }

    /**
     * Treats null, empty, whitespace-only and the literal text "null" (after trimming) as blank;
     * the comparison is case sensitive, so "NULL" is not blank.
     */
    public static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        str = str.trim();
        if(TextUtils.isEmpty(str)) return true;
        if(str.equals("null")){
            return true;
        }
        return false;
    }


    /**
     * True only when the installer package reported by PackageManager equals the store package id
     * in the code; a null installer or any exception gives false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        boolean isDownloadedFromPlayStore = false;
        try {
            String installerId = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            isDownloadedFromPlayStore ="com.android.vending".equals(installerId);
            Log.i("installerId : ", ""+installerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDownloadedFromPlayStore;
    }


    /**
     * Returns true at once when the application's forceOnline flag is set. Any exception while
     * reading that flag, such as an unset instance, is ignored and the real check runs.
     */
    public static boolean isNetworkAvailable(Context activity) {
        try
        {
            if(UltraChargingAnimationApplication.instance.appHelper.forceOnline)
            {
                return (true);
            }
        }
        catch (Exception e) { }
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All three conditions must hold: an active network exists, it is connected, and it is
            // available.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Hashes the string's default-charset bytes with MD5 and returns 32 lower-case hex characters,
     * or an empty string if MD5 is unavailable.
     */
    public static String md5(String str) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" and not
                // "ffffffff"; the loop below pads one-digit values, turning 0x0A into "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asks the user to exempt the app from battery restrictions. Every path starts an activity
     * with request code 103, so onActivityResult can match the result whatever screen was shown.
     */
    public static void requestIgnoreBatteryOptimization(Activity context) {

        // Locale.ROOT keeps the lower-casing independent of the device language before the
        // manufacturer is compared with the literal.
        if("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
            boolean exist = false;
            try {
                // getApplicationInfo throws NameNotFoundException when that package is absent,
                // which leaves exist false and sends the flow to the standard prompt.
                context.getPackageManager().getApplicationInfo("com.miui.powerkeeper", 0);
                exist = true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }

            if(exist) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                    intent.putExtra("package_name", context.getPackageName());
                    // The label comes from the app_name string in the dialog library's R class.
                    intent.putExtra("package_label", context.getResources().getText(cn.pedant.SweetAlert.R.string.app_name));
                    context.startActivityForResult(intent, 103);
                    AppUtils.showToast(context,"Select First Option 'No Restrictions'",true);
                    return;
                } catch (Exception ignore) {
                    // If the vendor screen cannot be launched, the standard
                    // ignore-battery-optimization prompt is shown for this package.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivityForResult(intent, 103);
                    return;
                }
            }
        }

        // Default path for all other devices: the system prompt addressed with a "package:" URI
        // naming this app.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivityForResult(intent, 103);
    }

    /**
     * Sets or clears the given flag bits on the activity window and leaves all other bits as they
     * were.
     */
    public static void setWindowFlag (
            final Activity activity, final int bits, boolean on
    )
    {
        Window win = activity.getWindow ();
        WindowManager.LayoutParams winParams = win.getAttributes ();
        if (on)
        {
            // Example: flags 0b0101 with bits 0b0100 give 0b0101 when on, and 0b0001 when off
            // through the AND with the complement.
            winParams.flags |= bits;
        }
        else
        {
            winParams.flags &= ~bits;
        }
        // The edited attributes take effect only once they are written back with setAttributes.
        win.setAttributes(winParams);
    }

    public interface MarkerInterface {
    }

    /**
     * Fills a theme-1 screen inside convertView. The layout must contain every id looked up here,
     * since findViewById returns null for a missing one and the later calls would then throw.
     * colors_str must be a JSON object with c1 to c4 hex colors that Color.parseColor accepts,
     * such as "#FF8800".
     */
    public static void applyTheme1(Activity activity, View convertView,String image_url,String colors_str) {
        ImageView imv_bg_theme = convertView.findViewById(R.id.imv_bg_theme);
        Theme1 tv_day_of_week = convertView.findViewById(R.id.tv_day_of_week);
        Theme1 tv_label = convertView.findViewById(R.id.tv_label);
        Theme1 tv_date = convertView.findViewById(R.id.tv_date);
        LockHourTextView tv_time = convertView.findViewById(R.id.tv_time);
        HorizontalProgressView bt_per = convertView.findViewById(R.id.bt_per);
        ImageView imv_gradient = convertView.findViewById(R.id.imv_gradient);
        View view = convertView.findViewById(R.id.view);
        LinearLayout ll_life = convertView.findViewById(R.id.ll_life);
        LinearLayout ll_bg_battery_icon = convertView.findViewById(R.id.ll_bg_battery_icon);
        // The background resource is set first so getBackground returns a drawable that can be
        // cast to GradientDrawable; this only holds if that resource is a shape drawable.
        ll_life.setBackgroundResource(R.drawable.bg_theme_first_bt);
        GradientDrawable ll_life_bg = (GradientDrawable) ll_life.getBackground();


        // Glide loads the image asynchronously, shows the placeholder color until it arrives, and
        // then cross-fades it in.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(image_url).placeholder(R.color.white_light);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

        requestBuilder.into(imv_bg_theme);

        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        // The hour ranges cover 0 to 23 without overlap: 0–11 morning, 12–15 afternoon, 16–20
        // evening, 21–23 night, so hour 14 shows "Good Afternoon".
        if ((currentHour >= 0) && (currentHour < 12)) {
            tv_day_of_week.setText("Good Morning");
        } else if ((currentHour >= 12) && (currentHour < 16)) {
            tv_day_of_week.setText("Good Afternoon");
        } else if ((currentHour >= 16) && (currentHour < 21)) {
            tv_day_of_week.setText("Good Evening");
        } else if ((currentHour >= 21) && (currentHour < 24)) {
            tv_day_of_week.setText("Good Night");
        }
        // Patterns follow the default locale; in English, 3:05 PM on a Monday in January gives
        // "03:05 PM" and "Mon, 5 Jan".
        String time_str = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        String date_str = new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(new Date());
        tv_time.setText(""+time_str);
        tv_date.setText(""+date_str);

        bt_per.setProgress(AppUtils.getBatteryLevel(activity));
        bt_per.runProgressAnim(2000L);
        GradientDrawable gradientDrawable = null;
        try{
            // All four keys are read before any color is applied, so a missing key throws and
            // skips every color step below.
            JSONObject jsonObjectColors=new JSONObject(colors_str);
            String color_code1 = jsonObjectColors.getString("c1");
            String color_code2 = jsonObjectColors.getString("c2");
            String color_code3 = jsonObjectColors.getString("c3");
            String color_code4 = jsonObjectColors.getString("c4");
            // The gradient runs from fully transparent at the top to c1 at the bottom.
            int[] colors = {Color.parseColor("#00000000"), Color.parseColor(color_code1)};

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gradientDrawable.setCornerRadius(0f);

            tv_day_of_week.setTextColor(Color.parseColor(color_code2));
            tv_time.setTextColor(Color.parseColor(color_code2));
            tv_date.setTextColor(Color.parseColor(color_code2));
            tv_label.setTextColor(Color.parseColor(color_code2));
            view.setBackgroundColor(Color.parseColor(color_code2));
            bt_per.setTextColor(Color.parseColor(color_code2));
            bt_per.setReachBarColor(Color.parseColor(color_code3));
            ll_life_bg.setColor(Color.parseColor(color_code4));
            ll_bg_battery_icon.setBackgroundResource(R.drawable.bg_exit_btns);
            GradientDrawable gradientDrawable1=(GradientDrawable) ll_bg_battery_icon.getBackground();
            gradientDrawable1.setColor(Color.parseColor(color_code1));

        }catch (Exception e){
            e.printStackTrace();
        }

        // If parsing failed before the gradient was built, gradientDrawable is still null and the
        // view's background is cleared.
        imv_gradient.setBackground(gradientDrawable);

    }

    /**
     * Fills a theme-2 screen from the same JSON keys, using c1 for text, c2 for the progress
     * highlight, c3 for the label and c4 for the track background.
     */
    public static void applyTheme2(Activity activity, View convertView, String image_url, String colors_str) {
        ImageView imv_bg_theme = convertView.findViewById(R.id.imv_bg_theme);
        Theme2 tv_day_of_week = convertView.findViewById(R.id.tv_day_of_week);
        Theme2 tv_date = convertView.findViewById(R.id.tv_date);
        Theme2 tv_label = convertView.findViewById(R.id.tv_label);
        Theme2Bold tv_day = convertView.findViewById(R.id.tv_day);
        ProgressView pv_bt_per = convertView.findViewById(R.id.pv_bt_per);

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(image_url).placeholder(R.color.white_light);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

        requestBuilder.into(imv_bg_theme);

        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        if ((currentHour >= 0) && (currentHour < 12)) {
            tv_day_of_week.setText("Good Morning");
        } else if ((currentHour >= 12) && (currentHour < 16)) {
            tv_day_of_week.setText("Good Afternoon");
        } else if ((currentHour >= 16) && (currentHour < 21)) {
            tv_day_of_week.setText("Good Evening");
        } else if ((currentHour >= 21) && (currentHour < 24)) {
            tv_day_of_week.setText("Good Night");
        }
        String day_of_week_str = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        String date_str = new SimpleDateFormat("MMM d 'at' hh:mm a", Locale.getDefault()).format(new Date());
        // Together with the date view this reads, in English, like "Monday &" followed by "Jan 5
        // at 03:05 PM".
        tv_day.setText(day_of_week_str + " &");
        tv_date.setText("" + date_str);
        int battery = AppUtils.getBatteryLevel(activity);
        // The newline puts the percent sign under the number, so level 57 shows "57" over "%".
        pv_bt_per.setLabelText(battery + "\n%");
        pv_bt_per.setProgress(battery);
        try{
            JSONObject jsonObjectColors=new JSONObject(colors_str);
            String color_code1 = jsonObjectColors.getString("c1");
            String color_code2 = jsonObjectColors.getString("c2");
            String color_code3 = jsonObjectColors.getString("c3");
            String color_code4 = jsonObjectColors.getString("c4");

            tv_day_of_week.setTextColor(Color.parseColor(color_code1));
            tv_day.setTextColor(Color.parseColor(color_code1));
            tv_date.setTextColor(Color.parseColor(color_code1));
            tv_label.setTextColor(Color.parseColor(color_code1));
            // Start and end are given the same color, which fills the highlight with one solid
            // color.
            pv_bt_per.getHighlightView().setColorGradientEnd(Color.parseColor(color_code2));
            pv_bt_per.getHighlightView().setColorGradientStart(Color.parseColor(color_code2));
            pv_bt_per.setColorBackground(Color.parseColor(color_code4));
            pv_bt_per.setLabelColorInner(Color.parseColor(color_code3));
            pv_bt_per.setLabelColorOuter(Color.parseColor(color_code3));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Fills a theme-3 screen and then animates the battery bar, its percentage label and the wave
     * level together. colors_str needs keys c1 to c3.
     */
    public static void applyTheme3(Activity activity, View convertView, String image_url, String colors_str) {
        ImageView imv_bg_theme = convertView.findViewById(R.id.imv_bg_theme);
        Theme3 tv_month = convertView.findViewById(R.id.tv_month);
        Theme3 tv_day = convertView.findViewById(R.id.tv_day);
        Theme3 tv_date = convertView.findViewById(R.id.tv_date);
        Theme3 tv_day_of_week = convertView.findViewById(R.id.tv_day_of_week);
        Theme3 tv_time = convertView.findViewById(R.id.tv_time);
        Theme3 tv_good = convertView.findViewById(R.id.tv_good);
        HorizontalProgressView pv_bt_per = convertView.findViewById(R.id.pv_bt_per);
        LinearLayout ll_showdate = convertView.findViewById(R.id.ll_showdate);
        TextView tv_label_battery = convertView.findViewById(R.id.tv_label_battery);
        WaveView waveView = convertView.findViewById(R.id.waveView);

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(image_url).placeholder(R.color.white_light);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

        requestBuilder.into(imv_bg_theme);

        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);

        if ((currentHour >= 0) && (currentHour < 12)) {
            tv_day_of_week.setText("Morning");
        } else if ((currentHour >= 12) && (currentHour < 16)) {
            tv_day_of_week.setText("Afternoon");
        } else if ((currentHour >= 16) && (currentHour < 21)) {
            tv_day_of_week.setText("Evening");
        } else if ((currentHour >= 21) && (currentHour < 24)) {
            tv_day_of_week.setText("Night");
        }

        String time_str = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        String day_of_week_str = new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date());
        String month_str = new SimpleDateFormat("MMM", Locale.getDefault()).format(new Date());
        String date_str = new SimpleDateFormat("d", Locale.getDefault()).format(new Date());
        tv_time.setText("" + time_str);
        tv_day.setText("" + day_of_week_str);
        tv_month.setText("" + month_str);
        tv_date.setText("" + date_str);
        int battery = AppUtils.getBatteryLevel(activity);

        pv_bt_per.setProgress(battery);

        try{
            JSONObject jsonObjectColors=new JSONObject(colors_str);
            String color_code1 = jsonObjectColors.getString("c1");
            String color_code2 = jsonObjectColors.getString("c2");
            String color_code3 = jsonObjectColors.getString("c3");

            tv_day_of_week.setTextColor(Color.parseColor(color_code2));
            tv_time.setTextColor(Color.parseColor(color_code2));
            tv_date.setTextColor(Color.parseColor(color_code2));
            tv_day.setTextColor(Color.parseColor(color_code2));
            tv_month.setTextColor(Color.parseColor(color_code2));
            tv_good.setTextColor(Color.parseColor(color_code2));
            ll_showdate.setBackgroundColor(Color.parseColor(color_code1));
            pv_bt_per.setTextColor(Color.parseColor(color_code2));
            waveView.setWaveColor(Color.parseColor(color_code3));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Each 10 percent of charge becomes one second of animation: battery 50 gives 5.0 × 1000 =
        // 5000 ms.
        long per = (long) (((battery / 10.0f) * 1000));

        // The bar maximum is the duration in hundredths of a second, 500 for battery 50, so
        // progress counts in tenths of a percent.
        pv_bt_per.setMax((int) (per/10));
        pv_bt_per.setProgress(0);

        // The animator drives the bar's progress property from 0 up to the maximum over 500 ms,
        // accelerating.
        final Animator percentage_animator = ObjectAnimator.ofInt(pv_bt_per, "progress", pv_bt_per.getProgress(), pv_bt_per.getMax());

        percentage_animator.setDuration(500);
        percentage_animator.setInterpolator(new AccelerateInterpolator());
        long finalPer = per;

        // The timer runs for the same per milliseconds and ticks every 10 ms, and each tick also
        // writes progress.
        CountDownTimer countDownTimer = new CountDownTimer(per , 10) {
            public void onTick(long millisUntilFinished) {
                try
                {
                    // v drops from 1.0 toward 1 − max/1000, 0.5 for battery 50, and is handed to
                    // the wave view as its axis multiplier.
                    final float v = 1.0f - (pv_bt_per.getProgress()/1000.0f);
                    Log.e("getMax","onTick "+pv_bt_per.getMax());
                    Log.e("getprogres","onTick "+pv_bt_per.getProgress());
                    int progres = (int) (pv_bt_per.getProgress()/ (10.0f)) ;
                    tv_label_battery.setText(progres+"%");
                    Log.e("getprogres","onTick value : "+v);
                    waveView.setWaveXAxisPositionMultiplier(v);
                    // Progress is the elapsed hundredths of a second: with 5000 ms total and 3000
                    // ms left it is 500 − 300 = 200, and the label on the next tick reads 20%.
                    pv_bt_per.setProgress((int) ((finalPer/10) - (millisUntilFinished/10)));
                }
                catch (Exception | Error e){

                }

            }

            // At the end the animator is forced to its final value; errors here and in onTick are
            // swallowed so a closed view does not crash the timer.
            public void onFinish() {
                try
                {
                    percentage_animator.end();
                }
                catch (Exception e){

                }
            }
        };


        percentage_animator.start();
        countDownTimer.start();

    }
    /**
     * title and message fill the dialog, positiveText and negativeText label its buttons, and
     * cancelable sets whether it can be cancelled. A back or outside cancel is reported as
     * onNegative with a button index of 0. With a null listener, no callback runs.
     */
    public static void showConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, boolean cancelable, DialogClickListener dialogClickListener) {
        // The positive and negative handlers dismiss the dialog before the listener runs, and only
        // when a listener is present.
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(title).setCancelable(cancelable).setMessage(message).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogClickListener != null) {
                    dialogInterface.dismiss();
                    dialogClickListener.onPositive(dialogInterface, i);
                }
            }
        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogClickListener != null) {
                    dialogInterface.dismiss();
                    dialogClickListener.onNegative(dialogInterface, i);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                if (dialogClickListener != null) {
                    dialogClickListener.onNegative(dialogInterface, 0);
                }
            }
        }).show();
    }
    /**
     * Callback for showConfirmDialog. For button clicks, i is the platform button constant
     * (BUTTON_POSITIVE is -1, BUTTON_NEGATIVE is -2), so the 0 sent on cancel tells a cancel apart
     * from a negative click.
     */
    public interface DialogClickListener {
        void onNegative(DialogInterface dialogInterface, int i);

        void onPositive(DialogInterface dialogInterface, int i);
    }
    /**
     * longLength selects LENGTH_LONG, otherwise LENGTH_SHORT.
     */
    public static void showToast(Context context, String message, boolean longLength) {
        Toast.makeText(context, message, longLength ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts Animation_Service unless its static instance is already set, which is taken to mean
     * it is running.
     */
    public static void startAnimationService(Context context) {
        Intent mIntent = new Intent(context, Animation_Service.class);
        if(Animation_Service.instance != null){
            return;
        }
        // From API 26 the service must be started as a foreground service, and the platform
        // expects it to call startForeground shortly after starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, mIntent);
        } else {
            context.startService(mIntent);
        }
    }
}
