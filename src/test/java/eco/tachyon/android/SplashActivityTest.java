package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppInitState;

/** Jobs S2 and S3: the init gate, and the splash screen's privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash screen's start-up work (a background thread) and its delayed consent check. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static SplashActivity startSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    @Test
    public void firstStartAsksConsentAndAgreeingIsKept() throws Exception {
        SplashActivity splash = startSplash();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        assertNotNull("first start shows the privacy dialog", privacy);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((AlertDialog) privacy.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("agreeing goes on (VPN consent or the main screen)", next);

        // A second start: consent was given (request 104), so no dialog, straight to the main screen.
        SplashActivity again = startSplash();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy_dialog"));
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void screenNeedingInitGoesToSplashUntilInitialized() {
        AppInitState.initialized = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
