package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The copy icon of the private key on the address detail page: copies what the page shows of it. */
class CopyPrivacyKeyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(activity.findViewById<TextView>(ViewIds.tv_privacy_value).text, activity)
    }
}
