package unnamed

import android.widget.RadioButton
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The wallet rows of the pay sheet: address, IPX balance and whether the row is ticked. */
class PayWalletAdapter : BaseQuickAdapter<SubscripPayDialogFragment.WalletItem, BaseViewHolder>(R.layout.item_pay_wallet) {
    override fun convert(holder: BaseViewHolder, item: SubscripPayDialogFragment.WalletItem) {
        holder.setText(R.id.tv_address, item.wallet.brand)
        holder.setText(R.id.tv_ipx_amount, "IPX " + item.wallet.category)
        holder.getView<RadioButton>(R.id.rb_check).isChecked = item.checked
    }
}
