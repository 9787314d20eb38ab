/*
 * Robolectric tests for the shared loading dialog's timeout and for the template dialog helper
 * once its screen is gone. Each test starts the main screen through AppSteps, and
 * AppSteps.closeAll runs after every test.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import eco.tachyon.android.helper.DialogHelper;
import eco.tachyon.android.widgets.LoadingDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job C6: the shared loading spinner and the templated dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @After
    public void close() {
        AppSteps.closeAll();
    }

    @Test
    public void loadingDialogGivesUpOnARequestThatNeverEnds() {
        MainActivity main = AppSteps.startMain();
        // Cleared so the first null check sees only toasts raised after this point, not any left
        // over from starting the main screen.
        ShadowToast.reset();
        LoadingDialog.INSTANCE.showDialog(main);
        LoadingDialog.INSTANCE.dismissDialog();
        // Advances the paused main looper by exactly the timeout. A dismissed dialog must leave no
        // timeout toast behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingDialog.timeoutMillis));
        assertNull("a finished request times nothing out", ShadowToast.getTextOfLatestToast());

        LoadingDialog.INSTANCE.showDialog(main);
        // With no dismiss, idling the full timeout lets the scheduled timeout run. The test then
        // expects the static dialog field cleared and the timeout toast shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingDialog.timeoutMillis));
        assertNull(LoadingDialog.dialog);
        assertEquals("Request timed out, please check your network connection or try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templateDialogOfAClosedScreenShowsNothing() {
        MainActivity main = AppSteps.startMain();
        DialogHelper helper = new DialogHelper(main);
        // Closing the screens before the call is the point: with its activity gone, the helper is
        // expected to return null rather than show a dialog.
        AppSteps.closeAll();
        assertNull(DialogHelper.showTemplateDialogWithDefaults(helper, null, 0, 0, 0f, null, true, false, true,
            "OK", null, null, null, 0, null, null, null, 0));
    }
}
