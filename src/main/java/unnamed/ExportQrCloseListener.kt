package unnamed

import android.view.View
import eco.tachyon.android.R
import eco.tachyon.android.widgets.ContentWrapper

/** The export-QR view's close button: takes the view off the create-wallet sheet. */
class ExportQrCloseListener(private val fragment: CreateWalletFragment, private val qrView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.view?.findViewById<ContentWrapper>(R.id.contentPanel)?.removeView(qrView)
    }
}
