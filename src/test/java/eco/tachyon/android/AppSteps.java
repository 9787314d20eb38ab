package eco.tachyon.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.app.Application;
import android.app.Service;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import app.bridge.TunnelVpnService;
import eco.tachyon.android.ad.AppOpenManager;
import eco.tachyon.android.widgets.LoadingDialog;
import eco.tachyon.android.room.WalletMnemonicDatabase;
import unnamed.AppState;
import unnamed.HomeState;
import unnamed.Preferences;
import unnamed.UserState;
import unnamed.VpnConnector;
import unnamed.VpnManager;

/** Test helpers: start the app as a user does, and let it run. */
public final class AppSteps {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppSteps() {
    }

    /**
     * Each test is a new process: the process-wide singletons that hold the last test's app (its
     * WorkManager, word database, VPN and server-choice state) start anew for this one.
     */
    private static void newProcess() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A connect the last app left waiting for its service ends with it.
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(VpnConnector.class.getName())) {
                    thread.interrupt();
                }
            }
        });
        // The last app's screens end with it, so none of them hears this app's events.
        started.removeIf(controller -> controller.get().getApplication() != app && close(controller));
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, app.getWorkManagerConfiguration(),
            new WorkManagerTaskExecutor(app.getWorkManagerConfiguration().getTaskExecutor())));
        WalletMnemonicDatabase.INSTANCE = null;
        TunnelVpnService.instance = null;
        AppOpenManager.isShowingAd = false;
        LoadingDialog.dialog = null;
        VpnManager.getInstance().setState(VpnManager.DISCONNECTED);
        UserState.isVip.setValue(Preferences.getNullableBoolean("is_vip"));
        HomeState.mode.setValue(false);
        AppState.selectionChanged.setValue(false);
        AppState.specificServerSelected = false;
        AppState.reloadRecommandServers = false;
        ServerChooseActivity.sInitialized = false;
    }

    /** Builds and shows an activity, kept to be closed by {@link #closeAll()}. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Closes the screens the test opened, so none of them hears the next test's events. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            close(started.get(i));
        }
        started.clear();
    }

    private static boolean close(ActivityController<?> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        return true;
    }

    /** Creates the services the app asked the system to start, as the system would. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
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
        newProcess();
        SplashActivity splash = launch(SplashActivity.class, null);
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
        MainActivity main = launch(MainActivity.class, next);
        settle();
        return main;
    }

    /** Opens the screen the activity started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        T activity = launch(expected, next);
        settle();
        return activity;
    }
}
