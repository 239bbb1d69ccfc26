/*
 * Plays the device around the app under Robolectric: a list of ActivityControllers acts as the
 * task stack, and every user action (tap, back, grant, battery) ends with rest(), which runs the
 * main looper and calls follow() to turn the app's queued startActivity and startService calls
 * into live controllers, drop finished screens and log toasts. Every event is added to log as
 * lines such as "screen: X" or "service: .Y", which tests search. Intents for other packages are
 * not run but kept in outside, which grant() answers with RESULT_OK. When a pictures folder is
 * given, each newly seen screen or dialog is drawn to a numbered PNG.
 */
package com.calvetec.charging.cartoon.theme.animation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The host's part of a phone for the app in Robolectric: starts screens and services the app asks for, runs
 * its main looper until it rests, and does what a user does (taps, back, permissions, the charger). */
public class Phone {
    /**
     * The last element is the top; push pauses and stops the old top, and follow removes finished
     * screens and resumes whichever is on top afterwards.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    /**
     * The last intent aimed outside the app; tests read its action or data, and grant() returns it
     * as a result and clears it.
     */
    public Intent outside;
    /**
     * Screens and dialogs already pictured, so each is drawn once until look() removes it.
     */
    private final Set<Object> shown = new HashSet<>();
    private final File pictures;
    /**
     * toasts counts toasts already logged, so follow logs only new ones; pictureCount numbers the
     * PNG files in order.
     */
    private int toasts, pictureCount;

    /**
     * A null folder turns pictures off; rest() and look() then draw nothing.
     */
    public Phone(File pictures) {
        this.pictures = pictures;
        // the phone plays any sound file it is given, for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    public Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity top() {
        // An empty stack gives null, which tests read as the app having no screen left.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Phone launch() {
        // A 50% unplugged battery is sent only when no sticky battery intent exists yet, so a
        // level set before launch stays: ChargingTest keeps its 40%, while a plain launch shows
        // 50%.
        if (app().registerReceiver(null, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null) battery(50, 0);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(launcher);
    }

    public Phone open(Intent intent) {
        push(intent);
        return rest();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        try {
            // The intent must name its component explicitly, since the class is loaded from that
            // name.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The old top is only paused and stopped, not destroyed, so follow can restart it when
            // the new screen finishes.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            say("screen: " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, with tasks due within a few seconds, until nothing more happens. */
    public Phone rest() {
        // Two limits apply: virtualLeft caps how far the clock may jump to reach delayed tasks (3
        // s per call) and end caps real time at 30 s; the loop ends once a full second of real
        // time passes with nothing happening. Example: a task due in 1200 ms runs, leaving 1800;
        // one due 2000 ms later is past the cap and stays queued.
        long virtualLeft = 3000, quietSince = System.currentTimeMillis(), end = quietSince + 30000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // Read before idle(), so work idle() is about to run counts as activity.
            boolean busy = !looper.isIdle();
            looper.idle();
            long due = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            // The clock jumps to the next delayed task only when nothing was pending; a next time
            // of 0 means no task is scheduled and is skipped.
            if (!busy && due > 0 && due <= virtualLeft && looper.getNextScheduledTaskTime().toMillis() > 0) {
                looper.idleFor(Duration.ofMillis(due));
                virtualLeft -= due;
                busy = true;
            }
            busy |= follow();
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 1000) break;
            else sleep(50);
        }
        picture();
        return this;
    }

    /** Lets time pass on the phone's clock. */
    public Phone waitFor(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Time passes in 100 ms steps with follow() between them, so screens open or close at the
        // step where they are due; waitFor(2000) is 20 steps. The closing rest() may still move
        // the clock up to 3 s further for tasks due by then.
        for (long t = 0; t < ms; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            follow();
        }
        return rest();
    }

    @SuppressWarnings("unchecked")
    private boolean follow() {
        boolean moved = false;
        Intent next;
        // Each queued start builds a new service instance, then creates it and delivers one start
        // command with flags 0 and start id 1.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService((Class<? extends Service>) Class.forName(next.getComponent().getClassName()), next)
                        .create().startCommand(0, 1);
                say("service: " + next.getComponent().getShortClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            moved = true;
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            moved = true;
            // Only explicit intents for this package become screens; an implicit intent, or one
            // for another package, goes to outside.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                // The current top is pictured before it is covered, so its last state is kept.
                picture();
                push(next);
            } else {
                outside = next;
                say("outside: " + next.getAction() + " " + (next.getData() != null ? next.getData() : ""));
            }
        }
        // Walking from the top down keeps indexes valid while removing; only the top still needs
        // pause and stop before destroy, since push already stopped the lower ones. When the
        // removed screen was the top, the next one down is restarted, resumed and logged as a
        // screen again.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) c.pause().stop();
                c.destroy();
                stack.remove(i);
                say("closed: " + c.get().getClass().getSimpleName());
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                    say("screen: " + top().getClass().getSimpleName());
                }
                moved = true;
            }
        }
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Each new toast is logged with the latest toast's text, so two toasts shown in one step
        // both log the second one's text.
        for (; toasts < shownToasts.size(); toasts++) say("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return moved;
    }

    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first and returns the first showing dialog that has no owner or is owned
        // by the top screen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) return d; // the top screen's
        }
        return null;
    }

    /** Taps the n-th shown view with this id name, looking in a showing dialog first. */
    public Phone tap(String idName, int n) {
        // The name is looked up among the app's ids first, then the framework's, where
        // getIdentifier returns 0 for a miss.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) id = app().getResources().getIdentifier(idName, "id", "android"); // e.g. a dialog's button1
        List<View> found = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) collect(d.getWindow().getDecorView(), id, found);
        // A match in the dialog wins; the screen is searched only when the dialog has none, and
        // collect skips non-visible views with all their children.
        if (found.isEmpty() && top() != null) collect(top().getWindow().getDecorView(), id, found);
        if (found.size() <= n) throw new IllegalStateException("no view " + idName + "[" + n + "] on " + top());
        View v = found.get(n);
        // A view with no click listener returns false from performClick, so its parent gets the
        // click instead, covering rows whose listener sits on the container.
        if (!v.performClick() && v.getParent() instanceof View) ((View) v.getParent()).performClick();
        say("tap: " + idName + (n > 0 ? "[" + n + "]" : ""));
        return rest();
    }

    public Phone tap(String idName) {
        return tap(idName, 0);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    public Phone back() {
        Dialog d = dialog();
        // Back goes to the dialog when one is showing for the top screen, otherwise to the top
        // screen.
        if (d != null) d.onBackPressed();
        else if (top() != null) top().onBackPressed();
        say("back");
        return rest();
    }

    /** The user grants overlay and battery-optimisation permissions in system settings and comes back. */
    public Phone grant() {
        // Both permissions are granted before the pending outside intent is returned to the top
        // screen as RESULT_OK, so its result handler sees them held.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        say("granted");
        if (outside != null && top() != null) {
            shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, null);
            outside = null;
        }
        return rest();
    }

    /** Sets the battery: level in percent and plug (0 none, BatteryManager.BATTERY_PLUGGED_AC or _USB). */
    public Phone battery(int level, int plugged) {
        Intent sticky = app().registerReceiver(null, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The plug value of the previous sticky intent decides whether this call also sends a
        // connect or disconnect broadcast.
        int before = sticky == null ? 0 : sticky.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged == 0 ? BatteryManager.BATTERY_STATUS_DISCHARGING
                        : level >= 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING);
        app().sendStickyBroadcast(changed);
        // The capacity property gets the same level, so code that reads BatteryManager directly
        // agrees with the broadcast.
        shadowOf((BatteryManager) app().getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        // Only a change between unplugged and plugged sends a power broadcast: battery(99, AC)
        // then battery(100, AC) sends just the battery change, and AC to USB sends none.
        if ((before == 0) != (plugged == 0)) {
            app().sendBroadcast(new Intent(plugged == 0 ? Intent.ACTION_POWER_DISCONNECTED : Intent.ACTION_POWER_CONNECTED));
        }
        say("battery: " + level + "% plugged=" + plugged);
        return rest();
    }

    /** The user looks again: a new picture of the screen as it is now (e.g. after a tab changed). */
    public Phone look() {
        // Forgetting both lets picture() draw them again.
        shown.remove(top());
        shown.remove(dialog());
        picture();
        return this;
    }

    /** Writes a picture of the top screen, and of a dialog over it, when they are new. */
    public void picture() {
        if (pictures == null) return;
        // Each picture also moves the phone's clock forward by 300 ms, which can run delayed
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // lets images fade in
        Activity a = top();
        if (a != null && shown.add(a)) draw(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        Dialog d = dialog();
        // A dialog's file name is prefixed with its screen's name.
        if (d != null && shown.add(d)) draw(d.getWindow().getDecorView(), (a == null ? "" : a.getClass().getSimpleName() + "-") + d.getClass().getSimpleName());
    }

    private void draw(View v, String name) {
        // A view not yet laid out has zero size and is skipped, with no file written and nothing
        // logged.
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        pictures.mkdirs();
        // Names run in drawing order, such as 01-ActivitySplash.png.
        File f = new File(pictures, String.format("%02d-%s.png", ++pictureCount, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        say("picture: " + f.getPath());
    }

    public void say(String line) {
        log.add(line);
        System.out.println(line);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
