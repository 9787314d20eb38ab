package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The address of the address detail page (tapped): copies it. */
class AddressClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(activity.findViewById<TextView>(ViewIds.tv_address_value).text, activity)
    }
}
