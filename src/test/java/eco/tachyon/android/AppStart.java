package eco.tachyon.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The start, not a test (excluded from the test run; asserts nothing): runs the app under
 * Robolectric as the manifest declares it — App, then the launcher SplashActivity — idles the
 * main looper, follows each activity the app opens, agrees to the privacy dialog and allows the
 * VPN consent as a user would,
 * prints the app's log and writes a PNG of each screen reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final File screens = new File(System.getProperty("screenshot.dir", "target/screens"));
    private int shot;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 8 && activity != null; step++) {
            settle();
            screenshot(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                screenshot(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // The system's VPN consent dialog: the user allows it.
                System.out.println("start: " + activity.getClass().getSimpleName() + " asks the system: " + next.getAction() + " -> allowed");
                ShadowVpnService.setPrepareResult(null);
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
                settle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("start: " + activity.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets the main looper and the app's background threads run for a while. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void screenshot(Activity activity) throws Exception {
        screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void screenshot(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen " + file);
    }
}
