/*
 * Passes the clicked view to the owning create-wallet fragment's showExportQrDialog.
 */
package unnamed;

import android.view.View;

/**
 * Forwards the clicked view to the owning fragment's showExportQrDialog.
 */
public final class ExportQrClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        CreateWalletFragment localCreateWalletFragment = this.owner;
        int localInt = CreateWalletFragment.DEFAULT_STATE;
        localCreateWalletFragment.showExportQrDialog(v);
    }

    public ExportQrClickListener(CreateWalletFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Set once by the constructor and used on every click.
     */
    public final CreateWalletFragment owner;
}
