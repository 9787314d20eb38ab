package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;


public final class ScanClickListener implements View.OnClickListener {
    public final RestoreWalletFragment fragment;

    public ScanClickListener(RestoreWalletFragment restoreWalletFragment) {
        this.fragment = restoreWalletFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment2 = this.fragment;
        // Named by class name: ScanActivity comes into the build with the scan screen.
        Intent intent = new Intent().setClassName(fragment2.requireContext(), "eco.tachyon.android.ScanActivity");
        // The result returns to this fragment under request code 31. The extra tells the scanner
        // that this scan is for wallet restore.
        fragment2.startActivityForResult(intent.putExtra("ScanActivity:scanType", "ScanActivity:scanType:walletRestore"), 31);
    }
}
