/*
 * Fills each item_key_value row from one KeyValue: the label goes into tv_key and the value, which
 * may be null, goes into tv_value.
 */
package unnamed

import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The labelled lines of the order detail page. */
class KeyValueAdapter : BaseQuickAdapter<KeyValue, BaseViewHolder>(R.layout.item_key_value) {
    override fun convert(holder: BaseViewHolder, item: KeyValue) {
        holder.setText(R.id.tv_key, item.key)
        holder.setText(R.id.tv_value, item.value)
    }
}
