/*
 * Drives the diagnosis screen, reached from the settings page in a Robolectric run, and checks the
 * text each button appends to its log view. Each test opens the screen through open(), clicks
 * buttons, lets queued work finish with AppSteps.settle(), and then compares the whole log built
 * up so far. The @After hook closes every screen, so no test inherits activities from another. One
 * test covers a device with no problems plus the device id and backend checks. The other turns off
 * the network and automatic time before the scan, then sends a wrong wallet password while the
 * screen is open.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RemoteApi;

/** Job D1: the local diagnosis screen, from the settings' "Diagnosis" row. */
@RunWith(RobolectricTestRunner.class)
public class LocalDiagnosisTest {

    /**
     * Runs after each test, so activities opened by one test never carry over into the next.
     */
    @After
    public void close() {
        AppSteps.closeAll();
    }

    /**
     * Reaches the screen the way a user would: it opens settings, clicks the diagnosis row, and
     * returns the activity that the click started, as found by AppSteps.follow.
     */
    private static LocalDiagnosisActivity open() {
        MainActivity main = SettingsTest.openSettings();
        SettingsTest.page(main).findViewById(R.id.ll_diagnosis).performClick();
        return AppSteps.follow(main, LocalDiagnosisActivity.class);
    }

    /**
     * Returns the full log text. Each check appends a line ending in "\n", so assertions compare
     * the whole history rather than only the latest result.
     */
    private static String output(LocalDiagnosisActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvDiagnosisLog)).getText().toString();
    }

    @Test
    public void checksDeviceIdAndBackendAreListed() {
        LocalDiagnosisActivity screen = open();
        // With Robolectric's default network and clock settings, the scan finds nothing and writes
        // only "None.".
        screen.findViewById(R.id.btnAction).performClick();
        AppSteps.settle();
        assertEquals("None.\n", output(screen));

        // Both buttons are clicked before a single settle. The expected text still puts the device
        // id line before the backend lines, so the log keeps the order of the clicks.
        screen.findViewById(R.id.btnCheckDeviceId).performClick();
        screen.findViewById(R.id.btnBackend).performClick();
        AppSteps.settle();
        String out = output(screen);
        // Only the start and the end of the server list line are checked, because the location
        // count between them comes from the core's data.
        assertTrue(out, out.startsWith("None.\nDevice ID: " + RemoteApi.deviceId() + "\n"
            + "Account service: OK, no account signed in on this device.\nServer list: OK, "));
        assertTrue(out, out.endsWith(" locations.\nLast connection error: none.\n"));
        assertEquals(View.GONE, screen.findViewById(R.id.tvInvalidError).getVisibility());

        screen.findViewById(R.id.btnClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void problemsFoundAreListedAndADecryptErrorShowsItsLabel() {
        LocalDiagnosisActivity screen = open();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the default-network flag and the active network info leaves the screen
        // with no connection at all.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With this global setting at 0, the scan reports the clock warning that the expected
        // second line holds.
        Settings.Global.putInt(screen.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        screen.findViewById(R.id.btnAction).performClick();
        AppSteps.settle();
        assertEquals("No network connection. Please turn on WLAN or mobile data.\n"
            + "Automatic date and time is off. A wrong clock makes secure connections fail.\n", output(screen));

        // A wrong wallet password sent while the screen is open (150): the core's "Decrypt failed."
        // shows as the error label, not as a line.
        WalletSteps.createWallet();
        RemoteApi.checkWalletPassword("not-the-password");
        AppSteps.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvInvalidError).getVisibility());
        // The decrypt failure must show the error label and leave the log text without it.
        assertFalse(output(screen).contains("Decrypt failed."));
    }
}
