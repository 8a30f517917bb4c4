package com.jalmetec.mycommunity;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the stand-in listens on 127.0.0.1 at the
 * port of the standard proxy setting, which the build sets for the test run and which points the app's requests at it. Every test starts from the seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    private static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(Integer.getInteger("http.proxyPort"));
        }
        backend.reset();
    }

    protected static Backend backend() {
        return backend;
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
