package unnamed

import android.view.View
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity

/** The copy icon of the private key on the address detail page: copies the key, asking the password first while it is hidden. */
class CopyPrivacyKeyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val keyView = activity.findViewById<TextView>(ViewIds.tv_privacy_value)
        if (keyView.text.isEmpty()) {
            PrivateKeyClickListener(activity).onClick(keyView)
        } else {
            CommonUtils.copyToClipboard(keyView.text, activity)
        }
    }
}
