/*
 * Robolectric tests of the splash screen's first-start privacy consent, and of the init gate that
 * sends an uninitialized main screen back to splash. The first test depends on order: agreeing on
 * the first splash must be kept before the second splash starts. The second splash then skips the
 * dialog, starts the main screen and finishes itself.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppInitState;

/** Jobs S2 and S3: the init gate, and the splash screen's privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentAndAgreeingIsKept() throws Exception {
        SplashActivity splash = AppSteps.startSplash();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        assertNotNull("first start shows the privacy dialog", privacy);
        // Until consent is given nothing is started, so the dialog holds the flow at the splash
        // screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((AlertDialog) privacy.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.settle();
        // Agreeing may lead to either of two screens, so only the presence of a started intent is
        // checked, not its target.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("agreeing goes on (VPN consent or the main screen)", next);

        // A second start: consent was given (request 104), so no dialog, straight to the main screen.
        SplashActivity again = AppSteps.startSplash();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("privacy_dialog"));
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void screenNeedingInitGoesToSplashUntilInitialized() {
        // Forced to false so the gate triggers. The field is static, so its value is shared with
        // any other code that reads it in this run.
        AppInitState.initialized = false;
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Finished, the system destroys it.
        controller.destroy();
    }
}
