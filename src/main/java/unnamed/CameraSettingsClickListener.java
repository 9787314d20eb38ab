package unnamed;

import android.content.DialogInterface;

import eco.tachyon.android.ScanActivity;

/** "Settings" of the scanner's permission dialogs: opens this app's settings to grant it. */
public final class CameraSettingsClickListener implements DialogInterface.OnClickListener {
    private final ScanActivity activity;

    public CameraSettingsClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.INSTANCE.openAppSettings(activity);
    }
}
