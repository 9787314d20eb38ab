package unnamed;

import android.app.Activity;

/**
 * Start-up state: LoadingActivity sends the user to initActivity until the splash screen's
 * start-up work has set initialized.
 */
public final class AppInitState {
    public static volatile boolean splashStarted;
    public static volatile boolean initialized;
    public static Class<? extends Activity> initActivity;

    private AppInitState() {
    }
}
