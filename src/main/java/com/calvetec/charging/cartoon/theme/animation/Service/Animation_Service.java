/*
 * Runs a foreground service that shows an ongoing low-importance notification and owns the battery
 * broadcast receiver stored in ActivityHomeScreen.batteryReceiver. onCreate and each
 * onStartCommand run the same three steps in the same order: post the notification, swap in a
 * fresh receiver, then look up the stored settings with their defaults. The static instance points
 * to the running service between onCreate and onDestroy. onDestroy removes the notification and
 * unregisters the shared receiver.
 */
package com.calvetec.charging.cartoon.theme.animation.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.calvetec.charging.cartoon.theme.animation.R;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivityHomeScreen;
import com.calvetec.charging.cartoon.theme.animation.UI.ActivitySplash;

import androidx.core.app.NotificationCompat;

import app.ui.click.ClickCallback;
import app.ui.listeners.BatteryEventReceiver;
import app.power.PrefsHelper;

public class Animation_Service extends Service implements ClickCallback {
    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onDoubleClick(View v) {

    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this service exists.
     */
    public static Animation_Service instance;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }


    /**
     * Runs from onCreate and again from every onStartCommand, so it first unregisters whatever
     * receiver the shared static field holds; without that, each start would leave one more
     * registered receiver behind.
     */
    public final void addBroadcastReceiver() {
        Log.i("anim_service", "anim_service addBroadcastReceiver");
        // On the first call nothing is registered yet, so the unregister throws; the empty catch
        // swallows that so registration below still happens.
        try {
            unregisterReceiver(ActivityHomeScreen.batteryReceiver);
        } catch (Exception e) {
        }
        // Reset whenever a new receiver replaces the old one; the home screen resets it the same
        // way when it registers its own receiver.
        ActivityHomeScreen.lastReceiverTime = 0;
        ActivityHomeScreen.batteryReceiver = new BatteryEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state straight away.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);

        this.registerReceiver(ActivityHomeScreen.batteryReceiver, intentFilter);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        showNotification();
        Log.i("auto_start_call", "auto_start_call_2");
        addBroadcastReceiver();
        saveDefaultSettings();
    }

    /**
     * Looks up each setting with the default it falls back to, for example sound true, duration 5,
     * closing 0 and custom -1; the returned values are not kept here.
     */
    public final void saveDefaultSettings() {
        PrefsHelper.getBoolean(Animation_Service.this, "sound", true);
        PrefsHelper.getBoolean(Animation_Service.this, "per", true);
        PrefsHelper.getInt(Animation_Service.this, "audio_id", R.raw.tune_trending);
        PrefsHelper.getString(Animation_Service.this, "custom_uri");
        PrefsHelper.getInt(Animation_Service.this, "duration", 5);
        PrefsHelper.getBoolean(Animation_Service.this, "lock", false);
        PrefsHelper.getInt(Animation_Service.this, "closing", 0);
        PrefsHelper.getInt(Animation_Service.this, "custom", -1);
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted by showNotification.
        stopForeground(true);
        // A failing unregister, for example one for a receiver already removed, is swallowed so
        // the method still goes on to clear instance and call super.
        try {
            // Read into a local so the null check and the unregister call use the same value.
            BroadcastReceiver tempReceiver = ActivityHomeScreen.batteryReceiver;
            if (tempReceiver != null) {
                unregisterReceiver(tempReceiver);
            }
        } catch (Exception | Error e) {
        }
        instance = null;
        super.onDestroy();
    }


    /**
     * Posts the foreground notification with id 456; the calls from onStartCommand reuse that id,
     * so the same notification is replaced rather than a second one added.
     */
    public final void showNotification() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        Intent intent = new Intent(getApplicationContext(), ActivitySplash.class);
        // The current time in milliseconds, truncated to int, gives each PendingIntent its own
        // request code, so an earlier PendingIntent for the same intent is not matched and reused.
        int notifyId = (int) System.currentTimeMillis();
        PendingIntent contentIntent = null;
        // From API 31 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is set;
        // older versions pass no flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(getApplicationContext(), notifyId, intent, 0);
        }

        String chanel_id = "Battery Charging Animation";

        RemoteViews contentView;
        contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_collaps);

        // From API 26 (O) a notification needs a channel; creating a channel whose id already
        // exists does not add a second one, so repeated calls leave one channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Low importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(chanel_id, "Battery Charging Animation", importance);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, chanel_id);
            builder.setSmallIcon(R.drawable.ic_white_icon);
            builder.setColor(getApplicationContext().getResources().getColor(R.color.bg_color));
            // Not auto-cancelled and marked ongoing, so tapping it opens the splash screen without
            // clearing it.
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setContentIntent(contentIntent);
            builder.setContent(contentView);
            startForeground(456, builder.build());
        } else {
            // Before API 26 channels do not exist, so the builder gets a null channel id; every
            // other setting matches the branch above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, (String) null);
            builder.setSmallIcon(R.drawable.ic_white_icon);
            builder.setColor(getApplicationContext().getResources().getColor(R.color.bg_color));
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setContentIntent(contentIntent);
            builder.setContent(contentView);
            startForeground(456, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        addBroadcastReceiver();
        saveDefaultSettings();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }
}
