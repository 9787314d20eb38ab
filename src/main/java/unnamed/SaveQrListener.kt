package unnamed

import android.view.View
import unnamed.CreateWalletFragment.Companion.saveQrCode

/** The export-QR view's "save": the backup QR code is saved to the pictures. */
class SaveQrListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.saveQrCode()
    }
}
