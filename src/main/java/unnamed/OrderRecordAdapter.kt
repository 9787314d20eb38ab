/*
 * Binds each order record to a row. TextFormatter turns item.plan into the title and item.source
 * into the status. The order time is shown as given.
 */
package unnamed

import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The rows of the order records: plan, order time and status. */
class OrderRecordAdapter : BaseQuickAdapter<RemoteApi.OrderRecord, BaseViewHolder>(R.layout.item_order_record) {
    override fun convert(holder: BaseViewHolder, item: RemoteApi.OrderRecord) {
        holder.setText(R.id.tv_title, TextFormatter.planType(item.plan))
        holder.setText(R.id.tv_time, item.orderTime)
        holder.setText(R.id.tv_order_state, TextFormatter.statusText(item.source))
    }
}
