/*
 * Starts ScanActivity for a result under request code 31 from whichever owner the listener was
 * built with. The send activity asks for the walletSend scan type and the restore-wallet fragment
 * for walletRestore. Each constructor sets exactly one of the two fields and leaves the other
 * null.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import eco.tachyon.android.TransactionSendActivity;

import androidx.fragment.app.Fragment;

import eco.tachyon.android.ScanActivity;

public final class ScanClickListener implements View.OnClickListener {
    public final RestoreWalletFragment fragment;
    public final TransactionSendActivity activity;

    public ScanClickListener(RestoreWalletFragment restoreWalletFragment) {
        this.fragment = restoreWalletFragment;
        this.activity = null;
    }

    /** The send form's scan button: scans the address to send to (walletSend), back under request code 31. */
    public ScanClickListener(TransactionSendActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity is checked first. Otherwise the fragment starts the scan itself, so the
        // result is delivered to the fragment.
        if (this.activity != null) {
            this.activity.startActivityForResult(new Intent(this.activity, ScanActivity.class).putExtra("ScanActivity:scanType", "ScanActivity:scanType:walletSend"), 31);
            return;
        }
        Fragment fragment2 = this.fragment;
        Intent intent = new Intent(fragment2.requireContext(), ScanActivity.class);
        fragment2.startActivityForResult(intent.putExtra("ScanActivity:scanType", "ScanActivity:scanType:walletRestore"), 31);
    }
}
