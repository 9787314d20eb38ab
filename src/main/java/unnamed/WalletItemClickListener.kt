/*
 * Handles a tap in the wallet list: it marks only the tapped entry as checked, refreshes the list
 * and publishes the chosen wallet. When the dialog holds no pay code it opens the payment screen,
 * and in every case it dismisses the dialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter

class WalletItemClickListener(private val dialog: SubscripPayDialogFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every item is rewritten, so only the tapped one stays checked; for example, tapping
        // position 2 of 4 clears 0, 1 and 3.
        adapter.data.forEachIndexed { index, any ->
            val item = any as SubscripPayDialogFragment.WalletItem
            item.checked = (index == position)
        }
        adapter.notifyDataSetChanged()

        WalletState.selected.value =

            (adapter.data[position] as SubscripPayDialogFragment.WalletItem).wallet;
        val shouldStartInAppPayFlow =
            dialog.payCode.isNullOrBlank()
        // A null or blank pay code leads to the payment screen; if the dialog's context is not a
        // FragmentActivity, that step is skipped.
        if (shouldStartInAppPayFlow) {
            (dialog.context as? FragmentActivity)?.let { activity ->

                PaymentFragment().apply {
                    val param1Use = ""
                    val param2Use = ""
                    val args = Bundle().apply {
                        putString("param1", param1Use)
                        putString("param2", param2Use)
                    }
                    arguments = args
                }.let { new ->

                    CommonUtils.switchToScreen(activity, new)
                }

            }

        }
        dialog.dismiss();

    }
}
