package com.calvetec.charging.cartoon.theme.animation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs a test class's tests on Robolectric's phone with the backend stand-in serving (port: -Dbackend.port). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Phone phone = new Phone(null);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.BackendServer.start(Integer.getInteger("backend.port", 8765));
    }

    @AfterClass
    public static void stopBackend() {
        backend.BackendServer.stop();
    }
}
