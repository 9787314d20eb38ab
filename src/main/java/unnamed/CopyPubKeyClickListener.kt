package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The copy icon of the public key on the address detail page: copies it. */
class CopyPubKeyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(activity.findViewById<TextView>(ViewIds.tv_pub_key_value).text, activity)
    }
}
