/*
 * Handles the scanner's image button: without storage read access it asks for it and stops there,
 * and with access it opens the image picker at once.
 */
package unnamed;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import eco.tachyon.android.ScanActivity;

/** The scanner's picture button: picks an image to scan, once storage may be read. */
public final class PickImageClickListener implements View.OnClickListener {
    private final ScanActivity activity;

    public PickImageClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // checkSelfPermission returns 0 only when granted; otherwise this click ends after asking,
        // and the answer reaches the activity under its REQUEST_STORAGE_PERMISSION code.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, activity.REQUEST_STORAGE_PERMISSION);
            return;
        }
        activity.openImagePicker();
    }
}
