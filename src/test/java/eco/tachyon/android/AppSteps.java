package eco.tachyon.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

/** Test helpers: start the app as a user does, and let it run. */
public final class AppSteps {
    /** The screens started here, to be closed when a test ends (statics outlive a test). */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppSteps() {
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Closes every screen the steps started, newest first, as leaving the app does. */
    public static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        settle();
    }

    /** Lets the main looper (its clock moving on) and the app's background threads run a while. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Launches the app's launcher screen and lets its start-up work run. */
    public static SplashActivity startSplash() {
        SplashActivity splash = start(SplashActivity.class, null);
        settle();
        return splash;
    }

    /**
     * Starts the app from its launcher to the main screen as a first-time user: agrees to the
     * privacy policy and allows the VPN consent (which the device then keeps).
     */
    public static MainActivity startMain() {
        SplashActivity splash = startSplash();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        if (privacy != null) {
            ((AlertDialog) privacy.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null && next.getComponent() == null) {
            ShadowVpnService.setPrepareResult(null);
            shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = start(MainActivity.class, next);
        settle();
        return main;
    }

    /** Opens the screen the activity started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        T activity = start(expected, next);
        settle();
        return activity;
    }
}
