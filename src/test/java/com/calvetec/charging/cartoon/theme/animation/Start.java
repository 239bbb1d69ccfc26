/*
 * Runs the app as one Robolectric test steered by system properties. It starts the backend server
 * on "backend.port" (default 8765), launches a Phone that saves pictures under "start.pictures",
 * and then runs each whitespace-separated step from "start.steps" in order. The finally block
 * stops the server even when a step throws.
 */
package com.calvetec.charging.cartoon.theme.animation;

import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: runs the app from its launcher activity on Robolectric's phone, with the backend stand-in, and does
 * the steps given in -Dstart.steps, e.g. "tap:imgDone tap:button1 grant battery:100:ac wait:2000". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        backend.BackendServer.start(Integer.getInteger("backend.port", 8765));
        try {
            Phone phone = new Phone(new File(System.getProperty("start.pictures", "target/start"))).launch();
            String steps = System.getProperty("start.steps", "").trim();
            // An empty property must give no steps: splitting "" would give one empty step, which
            // would hit the default case and throw.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                // A step is its name, then colon-separated arguments; "battery:100:ac" gives level
                // 100 on AC power.
                String[] p = step.split(":");
                switch (p[0]) {
                    // An optional third field picks which of the matching views to tap, 0 by
                    // default.
                    case "tap": phone.tap(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 0); break;
                    case "back": phone.back(); break;
                    case "grant": phone.grant(); break;
                    case "wait": phone.waitFor(Long.parseLong(p[1])); break;
                    case "look": phone.look(); break;
                    // A missing plug type or "none" means unplugged (0), "usb" means USB, and any
                    // other word means AC.
                    case "battery": phone.battery(Integer.parseInt(p[1]), p.length < 3 || p[2].equals("none") ? 0
                            : p[2].equals("usb") ? BatteryManager.BATTERY_PLUGGED_USB : BatteryManager.BATTERY_PLUGGED_AC); break;
                    // A misspelt step stops the run instead of being skipped.
                    default: throw new IllegalArgumentException("unknown step " + step);
                }
            }
        } finally {
            backend.BackendServer.stop();
        }
    }
}
