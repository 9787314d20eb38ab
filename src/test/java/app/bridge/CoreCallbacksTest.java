/*
 * Runs the splash start under Robolectric and then calls the core's callbacks directly. The device
 * id must be stable across calls and restarts and stored in shared preferences. The install key
 * must stay the same over repeated calls without leaving file descriptors open.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bridge.core.NativeCore;

import eco.tachyon.android.AppSteps;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RemoteApi;

/**
 * Job C2: the core asks the app for the device id (callback 198) and the install key (214). Job C3 (the key-value store
 * keeping the core's state for the next start) is SplashActivityTest's second start.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreCallbacksTest {

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        AppSteps.startSplash();
        String first = RemoteApi.deviceId();
        // The id must be the "Android" prefix followed by at least one character; the id itself
        // serves as the failure message.
        assertTrue(first, first.startsWith("Android") && first.length() > "Android".length());
        assertEquals(first, RemoteApi.deviceId());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(first, app.getSharedPreferences("DeviceId", Context.MODE_PRIVATE).getString("DeviceId", ""));
        AppSteps.startSplash();
        assertEquals("a later start keeps the id", first, RemoteApi.deviceId());
    }

    @Test
    public void installKeyIsKeptInItsFileWhichIsClosedAfterEachCall() {
        AppSteps.startSplash();
        String key = installKey();
        assertFalse(key.isEmpty());
        // Counts this process's open descriptors; after 100 calls fewer than 50 new ones are
        // allowed, so a call that leaks one descriptor each time fails.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 100; i++) {
            assertEquals(key, installKey());
        }
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    private static String installKey() {
        NativeBridge bridge = new NativeBridge();
        NativeCore.callback(214, bridge);
        String key = bridge.readString();
        bridge.finish();
        return key;
    }
}
