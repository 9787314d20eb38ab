package unnamed;

import android.os.Handler;
import android.os.Looper;

import app.bridge.NativeBridge;

import eco.tachyon.android.SplashActivity;

/**
 * The splash screen's start-up work, run off the UI thread on each resume: it loads the native
 * core and marks the app initialized, then, once the splash has shown for its delay counted from
 * the resume time, asks for privacy consent on the main thread.
 */
public final class SplashInitRunnable implements Runnable {
    private final long resumeTime;
    private final SplashActivity activity;

    public SplashInitRunnable(long resumeTime, SplashActivity activity) {
        this.resumeTime = resumeTime;
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeBridge.loadNativeLibrary();
        AppInitState.initialized = true;
        long remaining = activity.splashDelayMillis - (System.currentTimeMillis() - resumeTime);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.checkPrivacyConsent();
            }
        }, Math.max(0, remaining));
    }
}
