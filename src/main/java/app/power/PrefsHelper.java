/*
 * Wraps one private SharedPreferences file in a lazily created singleton; the static helpers fetch
 * that instance with whatever context they are given and read or write through it, committing each
 * write synchronously.
 */
package app.power;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsHelper {
    public static PrefsHelper instance;
    public SharedPreferences prefs;

    public PrefsHelper(Context context) {
        // The application context keeps the static instance from holding an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getInstance(context).prefs.getBoolean(key, defaultValue);
    }

    public static PrefsHelper getInstance(Context context) {
        // The first caller's context decides the instance; contexts passed later are ignored once
        // it exists.
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInstance(context).prefs.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // Gives null only when the key is absent, since putString never stores null.
        return getInstance(context).prefs.getString(key, null);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getInstance(context).prefs.edit();
        editor.putBoolean(key, value);
        // commit writes before returning and reports success as true or false.
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        // Delegates to the instance method so static callers get the same empty-value rule.
        return getInstance(context).putString(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean putString(String key, String value) {
        // Null or empty values are stored as an empty string, e.g. putString("k", null) followed
        // by getString("k") gives "" rather than null.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
