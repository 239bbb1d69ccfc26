// Stands in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig): the server's values come from a properties file.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private Map<String, String> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Settings are ignored here, so fetch timeout and interval take no effect.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the values file on the main looper and completes with whether the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Reads a local file on the main thread, where Firebase fetches from its server in
                // the background.
                Map<String, String> fetched = fetch();
                boolean changed = !fetched.equals(activeValues);
                activeValues = fetched;
                source.setResult(changed);
            }
        });
        return source.getTask();
    }

    /** Drops the active values. */
    public Task<Void> reset() {
        activeValues = new HashMap<>();
        return Tasks.forResult(null);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        HashMap<String, FirebaseRemoteConfigValue> values = new HashMap<>();
        for (Map.Entry<String, String> entry : activeValues.entrySet()) {
            values.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
        }
        return values;
    }

    private static Map<String, String> fetch() {
        String path = System.getProperty("remote.config.file");
        if (path == null) {
            path = System.getenv("REMOTE_CONFIG_FILE");
        }
        if (path == null) {
            path = "stubs/remote_config.properties";
        }
        HashMap<String, String> values = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            // An unreadable file gives an empty map and a successful task, where Firebase fails
            // the task.
            return values;
        }
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        return values;
    }
}
