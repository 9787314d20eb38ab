package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The public key of the address detail page (tapped): copies it. */
class PubKeyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(activity.findViewById<TextView>(ViewIds.tv_pub_key_value).text, activity)
    }
}
