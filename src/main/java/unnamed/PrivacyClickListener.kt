package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The private key of the address detail page (tapped): copies what the page shows of it. */
class PrivacyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(activity.findViewById<TextView>(ViewIds.tv_privacy_value).text, activity)
    }
}
