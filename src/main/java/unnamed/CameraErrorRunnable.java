package unnamed;

import eco.tachyon.android.ScanActivity;

/** Shows the scanner's camera error on the UI thread. */
public final class CameraErrorRunnable implements Runnable {
    private final ScanActivity activity;

    public CameraErrorRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCameraError();
    }
}
