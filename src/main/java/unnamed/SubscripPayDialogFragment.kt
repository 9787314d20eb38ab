package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The wallet to pay the chosen plan with: the wallets' addresses, one to tick; ticking one goes on
 * to the payment page (WalletItemClickListener).
 */
class SubscripPayDialogFragment : DialogFragment() {
    /** A code that pays the order instead; while it is blank, a ticked wallet opens the payment page. */
    var payCode: String? = null

    /** A wallet address row and whether it is the one ticked. */
    class WalletItem(@JvmField val wallet: RemoteApi.WalletAddress, @JvmField var checked: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_subscrip_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = PayWalletAdapter()
        adapter.onItemClickListener = WalletItemClickListener(this)
        view.findViewById<RecyclerView>(R.id.rv_wallet).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val wallets = RemoteApi.fetchProductList().items.filterNotNull()
            withContext(Dispatchers.Main) {
                adapter.data = wallets.map { WalletItem(it, it.address == WalletState.selected.value?.address) }.toMutableList()
                adapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /** Shows the sheet over fragments of manager; payCode as above. */
        @JvmStatic
        fun show(manager: FragmentManager, payCode: String?, tag: String) {
            val dialog = SubscripPayDialogFragment()
            dialog.payCode = payCode
            dialog.show(manager, tag)
        }
    }
}
