/*
 * Keeps the scan activity and, on any click, looks up its QR reader view by id and forces one
 * autofocus pass.
 */
package unnamed;

import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import eco.tachyon.android.ScanActivity;

/** A tap on the scanner's preview: focuses the camera. */
public final class RootTapListener implements View.OnClickListener {
    private final ScanActivity activity;

    public RootTapListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((QRCodeReaderView) activity.findViewById(ViewIds.qr_code_view)).forceAutoFocus();
    }
}
