package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.ScanActivity

/** "Scan" in the add-server sheet: scans a server key; the result comes back to the sheet (request 31). */
class ScanQrCodeClickListener(private val fragment: AddServerSheetFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        val intent = Intent(activity, ScanActivity::class.java)
            .putExtra("ScanActivity:scanType", "ScanActivity:scanType:tachyonServer")
        fragment.startActivityForResult(intent, 31)
    }
}
