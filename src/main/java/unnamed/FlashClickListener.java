/*
 * Flips the scan activity's shared torchOn flag, applies it to the QR reader view's torch and
 * mirrors it in the button's selected state.
 */
package unnamed;

import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import eco.tachyon.android.ScanActivity;

/** The scanner's flash button: turns the torch on or off. */
public final class FlashClickListener implements View.OnClickListener {
    private final ScanActivity activity;

    public FlashClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggled first, so both updates below see the new value.
        activity.torchOn = !activity.torchOn;
        ((QRCodeReaderView) activity.findViewById(ViewIds.qr_code_view)).setTorchEnabled(activity.torchOn);
        v.setSelected(activity.torchOn);
    }
}
