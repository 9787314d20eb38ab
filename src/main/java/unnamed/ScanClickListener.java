package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import eco.tachyon.android.ScanActivity;

public final class ScanClickListener implements View.OnClickListener {
    public final RestoreWalletFragment fragment;

    public ScanClickListener(RestoreWalletFragment restoreWalletFragment) {
        this.fragment = restoreWalletFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment2 = this.fragment;
        Intent intent = new Intent(fragment2.getLifecycleActivity(), ScanActivity.class);
        // Reading a static field makes sure ScanActivity's class is initialised.
        Runnable runnable = ScanActivity.pendingAction;
        // The result returns to this fragment under request code 31. The extra tells the scanner
        // that this scan is for wallet restore.
        fragment2.startActivityForResult(intent.putExtra("ScanActivity:scanType", "ScanActivity:scanType:walletRestore"), 31);
    }
}
