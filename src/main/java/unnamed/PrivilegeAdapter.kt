/*
 * Binds each privilege into the item_privilege layout, setting its icon resource and its text; the
 * adapter keeps its own mutable copy of the list it is given.
 */
package unnamed

import android.widget.ImageView
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The privilege grid of the plans screen. */
class PrivilegeAdapter(items: List<PrivilegeItem>) :
    BaseQuickAdapter<PrivilegeItem, BaseViewHolder>(R.layout.item_privilege, items.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: PrivilegeItem) {
        holder.getView<ImageView>(R.id.iv_icon).setImageResource(item.iconRes)
        holder.setText(R.id.tv_title, item.text)
    }
}
